package com.renrira.ssms.student.model;

/**
 * TodayAttendance is static, so it can be created without a StudentDashboard.
 */
public class StudentDashboard {

    /**
     * Today's attendance entry; the status is null when it is not marked.
     */
    public static class TodayAttendance {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
