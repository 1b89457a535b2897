/*
 * Holds a staff dashboard: today's attendance, a badge count, alerts and a raw JSON widgets
 * object. The widgets object is read as a "meta" object, whose "widgets" array lists widget
 * entries, plus a "data" object. getWidgetIterator and getWidgetData read those two parts, using
 * the key names held in the KEY_ constants.
 */
package com.renrira.ssms.staff.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.common.util.EmptyIterator;
import com.renrira.ssms.common.util.JsonObjectIterator;
import com.renrira.ssms.model.Alert;
import com.renrira.ssms.student.model.StudentDashboard;

import java.util.Iterator;
import java.util.List;

public class StaffDashboard {
    public static final String KEY_META = "meta";
    public static final String KEY_DATA = "data";
    public static final String KEY_WIDGETS = "widgets";

    /**
     * Bound to the JSON key my_attendance through Gson's SerializedName, so renaming the field
     * does not change that key.
     */
    @SerializedName("my_attendance")
    private StudentDashboard.TodayAttendance todayAttendance;
    private JsonObject widgets;
    private int badge;
    private List<Alert> alerts;

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setTodayAttendance(StudentDashboard.TodayAttendance todayAttendance) {
        this.todayAttendance = todayAttendance;
    }

    public void setWidgets(JsonObject widgets) {
        this.widgets = widgets;
    }

    @Override
    public String toString() {
        return "StaffDashboard(todayAttendance=" + this.getTodayAttendance() + ", widgets=" + this.getWidgets() + ", badge=" + this.getBadge() + ", alerts=" + this.getAlerts() + ")";
    }

    public StudentDashboard.TodayAttendance getTodayAttendance() {
        return todayAttendance;
    }

    public JsonObject getWidgets() {
        return widgets;
    }

    public int getBadge() {
        return badge;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    /**
     * Falls back to an empty iterator when widgets, its meta object or meta.widgets is missing, so
     * callers can loop without null checks.
     */
    public Iterator<JsonObject> getWidgetIterator() {
        if (widgets == null) {
            return new EmptyIterator<>();
        } else {
            JsonObject metaObj = widgets.getAsJsonObject(KEY_META);
            if (metaObj != null) {
                JsonArray metaArray = metaObj.getAsJsonArray(KEY_WIDGETS);
                if (metaArray != null) {
                    return new JsonObjectIterator(metaArray.iterator());
                }
            }
        }
        return new EmptyIterator<>();
    }

    public JsonObject getWidgetData() {
        if (widgets == null) {
            // Unlike getWidgetIterator, this returns null both when widgets is null and when
            // widgets has no data member.
            return null;
        } else {
            return widgets.getAsJsonObject(KEY_DATA);
        }
    }
}
