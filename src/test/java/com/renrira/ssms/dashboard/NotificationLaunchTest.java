package com.renrira.ssms.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.circulars.StaffCircularActivity;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.HashMap;

/** A tapped notification starts the root screen with its extras; it opens the notified screen. */
public class NotificationLaunchTest extends AppTest {

    @Test
    public void notificationForAnotherCachedUserSwitchesToItAndOpensTheScreen() {
        JsonObject today = new JsonObject();
        today.add(LocalDate.now().toString(), new JsonObject());
        today.getAsJsonObject(LocalDate.now().toString()).addProperty("status", "Present");
        server.state().getAsJsonObject("attendance").add("101", today);
        signInAsStaff();
        signInAsStudent();
        shadowOf(app).clearNextStartedActivities();

        HashMap<String, String> data = new HashMap<>();
        data.put("type", "Circular");
        data.put("data", "{\"circular_pk\":\"3\"}");
        Intent intent = new Intent(app, StaffDashboardActivity.class)
                .putExtra("user_pk_by_notification", "101")
                .putExtra("org_id", app.getPackageName())
                .putExtra("data", data);
        StaffDashboardActivity dashboard = Robolectric.buildActivity(StaffDashboardActivity.class, intent).setup().get();

        await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StaffCircularActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("circular_pk"));
        assertEquals(101, Util.getUser(app).getUser_pk());
        await(() -> server.state().getAsJsonObject("unread").getAsJsonObject("101").get("Circular").getAsInt() == 0);
    }
}
