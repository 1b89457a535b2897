/*
 * Builds a dashboard widget object from one widget's JSON description. It reads the widget's "id"
 * string and passes both that widget's JSON and the whole response to the matching widget's
 * constructor. An id with no case here gives null, so callers must skip or check the result.
 */
package com.renrira.ssms.util;

import com.google.gson.JsonObject;
import com.renrira.ssms.dashboard.widgets.AbsentReportWidget;
import com.renrira.ssms.dashboard.widgets.AdmissionSummaryDashboardWidget;
import com.renrira.ssms.dashboard.widgets.ClassFeeSummaryDashboardWidget;
import com.renrira.ssms.dashboard.widgets.DashboardWidget;
import com.renrira.ssms.dashboard.widgets.ExpensesDashboardWidget;
import com.renrira.ssms.dashboard.widgets.FeeSummaryWidget;
import com.renrira.ssms.dashboard.widgets.IncomeDashboardWidget;
import com.renrira.ssms.dashboard.widgets.InstituteInfoDashboardWidget;
import com.renrira.ssms.dashboard.widgets.LiquiditiesDashboardWidget;
import com.renrira.ssms.dashboard.widgets.MyAttendanceDashboardWidget;
import com.renrira.ssms.dashboard.widgets.PaymentsDashboardWidget;
import com.renrira.ssms.dashboard.widgets.PendingStaffLeaveRequestsDashboardWidget;
import com.renrira.ssms.dashboard.widgets.PendingStudentLeaveRequestsDashboardWidget;
import com.renrira.ssms.dashboard.widgets.ReceiptsDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StaffAttendanceDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StaffBirthdaysDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StaffOnLeaveDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StudentAttendanceDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StudentBirthdaysDashboardWidget;
import com.renrira.ssms.dashboard.widgets.StudentStrengthDashboardWidget;
import com.renrira.ssms.dashboard.widgets.TodayFeeCollectionDashboardWidget;
import com.renrira.ssms.dashboard.widgets.TodayLecturesDashboardWidget;

public class DashboardWidgetRegistry {
    /**
     * Ids as sent in the widget JSON, matched by exact, case-sensitive text. The case labels below
     * compare against these string values, not against the constant names.
     */
    private static final String MY_ATTENDANCE = "my_attendance";
    private static final String STUDENT_ATTENDANCE = "student_attendance";
    private static final String STUDENT_BIRTHDAYS = "student_birthdays";
    private static final String STUDENT_STRENGTH = "student_strength";
    private static final String PENDING_STUDENT_LEAVE_REQUESTS = "pending_student_leave_requests";
    /**
     * The constant is named ABSENT_STUDENTS, but the text it matches is "student_absent_report".
     * An id of "absent_students" falls through to null.
     */
    private static final String ABSENT_STUDENTS = "student_absent_report";
    private static final String STAFF_BIRTHDAYS = "staff_birthdays";
    private static final String STAFF_ON_LEAVE = "staff_on_leave";
    private static final String PENDING_STAFF_LEAVE_REQUESTS = "pending_staff_leave_requests";
    private static final String STAFF_ATTENDANCE = "staff_attendance";
    private static final String ABOUT_INSTITUTE = "about_institute";
    private static final String CLASS_FEE_SUMMARY = "class_fee_summary";
    private static final String TODAY_FEE_COLLECTION = "today_fee_collection";
    private static final String FEE_SUMMARY = "fee_summary";
    private static final String LIQUIDITY = "liquidity";
    private static final String INCOME = "income";
    private static final String EXPENSES = "expenses";
    private static final String RECEIPTS = "receipts";
    private static final String PAYMENTS = "payments";
    private static final String TODAY_LECTURES = "today_lectures";
    private static final String ADMISSION_SUMMARY = "admission_summary";

    /**
     * Each call creates a fresh widget, with no caching, so two calls with the same JSON give two
     * separate objects. The full response is passed along with the widget's own entry for the
     * widget to read.
     */
    public static DashboardWidget getWidget(JsonObject widget, JsonObject response) {
        // The widget JSON must have an "id" member. Gson's get returns null when the member is
        // absent, so getAsString would throw a NullPointerException. A numeric id such as 5 is
        // read as "5" and matches no case.
        switch (widget.get("id").getAsString()) {
            case MY_ATTENDANCE:
                return new MyAttendanceDashboardWidget(widget, response);
            case STUDENT_ATTENDANCE:
                return new StudentAttendanceDashboardWidget(widget, response);
            case STUDENT_BIRTHDAYS:
                return new StudentBirthdaysDashboardWidget(widget, response);
            case STUDENT_STRENGTH:
                return new StudentStrengthDashboardWidget(widget, response);
            case PENDING_STUDENT_LEAVE_REQUESTS:
                return new PendingStudentLeaveRequestsDashboardWidget(widget, response);
            case ABSENT_STUDENTS:
                return new AbsentReportWidget(widget, response);
            case STAFF_BIRTHDAYS:
                return new StaffBirthdaysDashboardWidget(widget, response);
            case STAFF_ON_LEAVE:
                return new StaffOnLeaveDashboardWidget(widget, response);
            case PENDING_STAFF_LEAVE_REQUESTS:
                return new PendingStaffLeaveRequestsDashboardWidget(widget, response);
            case STAFF_ATTENDANCE:
                return new StaffAttendanceDashboardWidget(widget, response);
            case ABOUT_INSTITUTE:
                return new InstituteInfoDashboardWidget(widget, response);
            case CLASS_FEE_SUMMARY:
                return new ClassFeeSummaryDashboardWidget(widget, response);
            case TODAY_FEE_COLLECTION:
                return new TodayFeeCollectionDashboardWidget(widget, response);
            case FEE_SUMMARY:
                return new FeeSummaryWidget(widget, response);
            case LIQUIDITY:
                return new LiquiditiesDashboardWidget(widget, response);
            case INCOME:
                return new IncomeDashboardWidget(widget, response);
            case EXPENSES:
                return new ExpensesDashboardWidget(widget, response);
            case RECEIPTS:
                return new ReceiptsDashboardWidget(widget, response);
            case PAYMENTS:
                return new PaymentsDashboardWidget(widget, response);
            case TODAY_LECTURES:
                return new TodayLecturesDashboardWidget(widget, response);
            case ADMISSION_SUMMARY:
                return new AdmissionSummaryDashboardWidget(widget, response);
            // Unknown or misspelled ids, and any wrong letter case such as "My_Attendance", end
            // here and yield null instead of an exception.
            default:
                return null;
        }
    }
}
