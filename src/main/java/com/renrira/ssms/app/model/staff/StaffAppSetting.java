/*
 * Staff form of AppSetting that adds the attendance settings, which Gson fills from the
 * "attendance_setting" JSON key.
 */
package com.renrira.ssms.app.model.staff;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.app.model.student.AttendanceSetting;
import com.renrira.ssms.user.helper.AppSetting;

public class StaffAppSetting extends AppSetting {
    @SerializedName("attendance_setting")
    private AttendanceSetting attendanceSetting;

    public AttendanceSetting getAttendanceSetting() {
        return attendanceSetting;
    }
}
