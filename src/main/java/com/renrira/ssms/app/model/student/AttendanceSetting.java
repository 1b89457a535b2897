package com.renrira.ssms.app.model.student;

/**
 * Whether attendance is marked from the app, whether it must be, and the statuses to choose
 * from (comma-separated).
 */
public class AttendanceSetting {
    private boolean mark_attendance;
    private boolean mark_attendance_required;
    /**
     * Comma separated; DialogMarkAttendance splits it on commas and any spaces around them.
     */
    private String status;

    public boolean isMark_attendance() {
        return mark_attendance;
    }

    public boolean isMark_attendance_required() {
        return mark_attendance_required;
    }

    public String getStatus() {
        return status;
    }
}
