/*
 * Supplies the staff-side wiring for the app: which activity serves as the dashboard, how staff
 * permission and setting JSON becomes typed objects, how module settings are cached, and which
 * screen each menu label or push-notification category opens. The constructor seeds the inherited
 * registry and default dashboard, and getMenuMap lazily builds the label-to-AppMenu table once and
 * then reuses it. getNotificationMenu turns a notification category into a menu label, fetches the
 * Menu for that label through the inherited getMenu, and attaches either the AppMenu for the same
 * label or, when the payload names a single item, a detail screen. Module settings go through the
 * shared in-memory cache under keys qualified with the STAFF module name, so reads and writes only
 * meet when they pass the same key string.
 */
package com.renrira.ssms.app.actions;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.AboutActivity;
import com.renrira.ssms.AboutSchoolActivity;
import com.renrira.ssms.FacebookActivity;
import com.renrira.ssms.InstagramActivity;
import com.renrira.ssms.MyPaySlipActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.StaffBirthdayActivity;
import com.renrira.ssms.StudentSummaryActivity;
import com.renrira.ssms.StudentsSyllabusActivity;
import com.renrira.ssms.WeblinkActivity;
import com.renrira.ssms.WebsiteActivity;
import com.renrira.ssms.YouTubeActivity;
import com.renrira.ssms.accounts.BankBookActivity;
import com.renrira.ssms.accounts.CashBookActivity;
import com.renrira.ssms.accounts.DayBookActivity;
import com.renrira.ssms.accounts.DaySummaryActivity;
import com.renrira.ssms.accounts.ExpenseBookActivity;
import com.renrira.ssms.accounts.IncomeBookActivity;
import com.renrira.ssms.accounts.PaymentRegisterActivity;
import com.renrira.ssms.accounts.ReceiptRegisterActivity;
import com.renrira.ssms.accounts.SearchAccountLedgerActivity;
import com.renrira.ssms.accounts.TrialBalanceActivity;
import com.renrira.ssms.app.helper.AbstractContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.app.helper.InMemoryCacheHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.app.model.Module;
import com.renrira.ssms.app.model.staff.StaffAppSetting;
import com.renrira.ssms.assignments.AssignmentsActivity;
import com.renrira.ssms.attendance.AttendanceActivity;
import com.renrira.ssms.attendance.staff.LeavesActivity;
import com.renrira.ssms.attendance.staff.SearchStaffForAttendanceActivity;
import com.renrira.ssms.attendance.staff.StaffDailyAttendanceActivity;
import com.renrira.ssms.attendance.staff.StaffLeaveRequestActivity;
import com.renrira.ssms.attendance.staff.StaffOnLeaveActivity;
import com.renrira.ssms.attendance.student.AbsentReportActivity;
import com.renrira.ssms.attendance.student.ClassAttendanceActivity;
import com.renrira.ssms.attendance.student.LeaveRequestActivity;
import com.renrira.ssms.attendance.student.StudentListForAttendanceActivity;
import com.renrira.ssms.circulars.StaffCircularActivity;
import com.renrira.ssms.class_test.ClassTestActivity;
import com.renrira.ssms.classwork.UploadClassworkActivity;
import com.renrira.ssms.common.WebViewLinkActivity;
import com.renrira.ssms.communication.AllCommunicationActivity;
import com.renrira.ssms.communication.SMSInboxActivity;
import com.renrira.ssms.communication.SMSInboxDetailActivity;
import com.renrira.ssms.communication.SmsActivity;
import com.renrira.ssms.communication.StaffCommunicationActivity;
import com.renrira.ssms.dashboard.StaffDashboardActivity;
import com.renrira.ssms.downloads.AllDownloadsActivity;
import com.renrira.ssms.downloads.DownloadsActivity;
import com.renrira.ssms.enquiry.StaffEnquiryListActivity;
import com.renrira.ssms.events.EventCalendarActivity;
import com.renrira.ssms.exam.ExamMarksActivity;
import com.renrira.ssms.exam.ReportCardActivity;
import com.renrira.ssms.fees.ActiveStudentsFeeSummaryActivity;
import com.renrira.ssms.fees.ClassFeeSummaryActivity;
import com.renrira.ssms.fees.FeeReceiptDetailActivity;
import com.renrira.ssms.fees.SchoolFeeActivity;
import com.renrira.ssms.fees.SchoolFeeConcessionActivity;
import com.renrira.ssms.fees.SchoolFeeDiscountActivity;
import com.renrira.ssms.fees.FeeDueActivity;
import com.renrira.ssms.fees.SchoolFeeReceiptActivity;
import com.renrira.ssms.fees.SearchStudentFeesActivity;
import com.renrira.ssms.gallery.image.PhotoGalleryForStaffAlbumsActivity;
import com.renrira.ssms.gallery.image.ScrollableAlbumPhotosViewActivity;
import com.renrira.ssms.gallery.media.StaffMediaActivity;
import com.renrira.ssms.gallery.video.GalleryVideoListActivity;
import com.renrira.ssms.gallery.video.StaffVideoGalleryActivity;
import com.renrira.ssms.homework.UploadHomeworkActivity;
import com.renrira.ssms.letter.LetterDiaryActivity;
import com.renrira.ssms.letter.LetterDispatchDiaryActivity;
import com.renrira.ssms.library.LibraryBooksActivity;
import com.renrira.ssms.onlinelecture.OnlineLectureActivity;
import com.renrira.ssms.staff.MyProfileActivity;
import com.renrira.ssms.staff.StaffListActivity;
import com.renrira.ssms.student.StudentBirthdayActivity;
import com.renrira.ssms.student.StudentListActivity;
import com.renrira.ssms.student.StudentListFor360ViewActivity;
import com.renrira.ssms.thought.ThoughtsListActivity;
import com.renrira.ssms.timetable.MyTimeTableActivity;
import com.renrira.ssms.timetable.StaffTimeTableActivity;
import com.renrira.ssms.timetable.TimeTableActivity;
import com.renrira.ssms.transport.AllVehicleTrackerActivity;
import com.renrira.ssms.transport.TransportAttendanceActivity;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.user.staff.StaffUserPermissions;
import com.renrira.ssms.util.Util;
import com.renrira.ssms.visitor_pass.VisitorsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Staff-role specialisation of AbstractContextHelper; it fills the inherited registry,
 * defaultDashboard and menuMap fields and answers the role-specific hooks that the base class
 * declares.
 */
public class StaffContextHelper extends AbstractContextHelper {

    /**
     * Runs once per helper instance, so the dashboard entries exist before any lookup through the
     * inherited registry.
     */
    public StaffContextHelper() {
        // The "grid" key and the default dashboard both resolve to the same
        // StaffDashboardActivity, so a grid lookup and a fallback to the default open the same
        // screen.
        registry.put("grid", StaffDashboardActivity.class);
        defaultDashboard = StaffDashboardActivity.class;
    }

    /**
     * Builds the staff permission object from the server's permission JSON; the caller receives it
     * only through the UserPermissions supertype.
     */
    @Override
    public UserPermissions loadPermissions(JsonObject permissionObject) {
        // The JsonObject is serialised back to text and re-parsed by Util.convert into
        // StaffUserPermissions, so only fields that StaffUserPermissions declares carry over; a
        // null argument fails at toString before any conversion happens.
        return Util.convert(permissionObject.toString(), StaffUserPermissions.class);
    }

    /**
     * Same round trip as loadPermissions, but the target type is StaffAppSetting, returned as the
     * broader AppSetting.
     */
    @Override
    public AppSetting loadSettings(JsonObject appSettingsObject) {
        // Like the permission path, the whole settings object is turned into a string first;
        // callers must pass a non-null JsonObject.
        return Util.convert(appSettingsObject.toString(), StaffAppSetting.class);
    }

    /**
     * Reads a setting previously stored by cacheModuleSettings; the given key is combined with the
     * STAFF module name before the cache is consulted.
     */
    @Override
    public AppSetting getModuleSettings(Context context, String key) {
        // Both this method and cacheModuleSettings build the cache key the same way, so a setting
        // cached with key "x" is found again only by asking for "x" here.
        String cacheKey = CacheHelper.getModuleSettingCacheKey(key, Module.STAFF.getName());
        // Module.STAFF is passed along with the key, so the cache is told which module's setting
        // type to produce for this entry.
        return InMemoryCacheHelper.get().getAppSetting(context, cacheKey, Module.STAFF);
    }

    /**
     * Write side of getModuleSettings; it stores the setting under the same STAFF-qualified key
     * that the read side computes.
     */
    @Override
    public void cacheModuleSettings(Context context, String key, AppSetting appSetting) {
        String cacheKey = CacheHelper.getModuleSettingCacheKey(key, Module.STAFF.getName());
        InMemoryCacheHelper.get().cacheAppSetting(context, cacheKey, appSetting);
    }

    /**
     * Builds a fresh AppMenu on every call; it points at the same profile screen and icons as the
     * "Profile" entry in getMenuMap, so the two stay in step only if both lines are edited
     * together.
     */
    @Override
    public AppMenu getMyProfile() {
        return new AppMenu(R.drawable.ic_user, R.drawable.user, MyProfileActivity.class);
    }

    /**
     * Returns the label-to-screen table; each AppMenu carries two drawable ids followed by the
     * activity class that the label opens.
     */
    @Override
    protected Map<String, AppMenu> getMenuMap() {
        // Lazy initialisation: the map is built on the first call and the same instance is
        // returned afterwards, so every entry below runs once per helper.
        if (menuMap == null) {
            menuMap = new HashMap<>();
            // Keys are the exact labels looked up elsewhere, including by getNotificationMenu;
            // HashMap lookup is case- and space-sensitive, so "Staff Leave Requests" and "staff
            // leave requests" are different keys.
            menuMap.put("Profile", new AppMenu(R.drawable.ic_user, R.drawable.user, MyProfileActivity.class));
            menuMap.put("My Attendance", new AppMenu(R.drawable.ic_attendance, R.drawable.attendance, AttendanceActivity.class));
            menuMap.put("My Leave Requests", new AppMenu(R.drawable.ic_baseline_near_me_24, R.drawable.leave_req, StaffLeaveRequestActivity.class));
            menuMap.put("Communication", new AppMenu(R.drawable.ic_communication, R.drawable.communication, StaffCommunicationActivity.class));
            menuMap.put("My Time Table", new AppMenu(R.drawable.ic_time_table, R.drawable.time_table, MyTimeTableActivity.class));
            // Uses the shared AppMenu.THOUGHT constant rather than a new instance, while the
            // separate "Thoughts" label further down opens ThoughtsListActivity.
            menuMap.put("Today's Thoughts", AppMenu.THOUGHT);
            menuMap.put("Letter Diary", new AppMenu(R.drawable.ic_letter, R.drawable.letter, LetterDiaryActivity.class));
            menuMap.put("Dispatch Register", new AppMenu(R.drawable.ic_delivery_note, R.drawable.delivery_note, LetterDispatchDiaryActivity.class));
            menuMap.put("My Payslip", new AppMenu(R.drawable.ic_payslip, R.drawable.payslip, MyPaySlipActivity.class));
            menuMap.put("Students", new AppMenu(R.drawable.ic_users, R.drawable.users, StudentListActivity.class));
            menuMap.put("Student Attendance", new AppMenu(R.drawable.ic_calendar, R.drawable.calendar, StudentListForAttendanceActivity.class));
            menuMap.put("Absent Report", new AppMenu(R.drawable.ic_calendar, R.drawable.calendar, AbsentReportActivity.class));
            menuMap.put("Class Attendance", new AppMenu(R.drawable.ic_calendar, R.drawable.calendar, ClassAttendanceActivity.class));
            menuMap.put("Leave Requests", new AppMenu(R.drawable.ic_baseline_near_me_24, R.drawable.leave_req, LeaveRequestActivity.class));
            menuMap.put("Student Birthdays", new AppMenu(R.drawable.ic_cake, R.drawable.cake, StudentBirthdayActivity.class));
            menuMap.put("Class Time Table", new AppMenu(R.drawable.ic_time_table, R.drawable.time_table, TimeTableActivity.class));
            menuMap.put("Student Summary", new AppMenu(R.drawable.ic_outline_check_circle_24, R.drawable.ic_outline_check_circle_24, StudentSummaryActivity.class));
            menuMap.put("Student 360 View", new AppMenu(R.drawable.ic_360_degree, R.drawable.degree_360, StudentListFor360ViewActivity.class));
            menuMap.put("Admission Enquiries", new AppMenu(R.drawable.ic_enquiry, R.drawable.ic_enquiry_colored, StaffEnquiryListActivity.class));
            // "Staff List" and "Staffs" are two labels for the same StaffListActivity, so either
            // label opens the same list.
            menuMap.put("Staff List", new AppMenu(R.drawable.ic_users, R.drawable.users, StaffListActivity.class));
            menuMap.put("Staffs", new AppMenu(R.drawable.ic_users, R.drawable.users, StaffListActivity.class));
            // Staff leave screens are reached through this label and through "Leaves" below; both
            // build equal AppMenus for LeavesActivity.
            menuMap.put("Staff Leave Requests", new AppMenu(R.drawable.ic_baseline_near_me_24, R.drawable.leave_req, LeavesActivity.class));
            // "Leaves" is the key a "LeaveRequest" notification looks up; it opens the same screen.
            menuMap.put("Leaves", new AppMenu(R.drawable.ic_baseline_near_me_24, R.drawable.leave_req, LeavesActivity.class));
            menuMap.put("Staff Attendance", new AppMenu(R.drawable.ic_calendar, R.drawable.calendar, SearchStaffForAttendanceActivity.class));
            menuMap.put("Staff Daily Attendance", new AppMenu(R.drawable.ic_calendar, R.drawable.calendar, StaffDailyAttendanceActivity.class));
            menuMap.put("Staff On Leave", new AppMenu(R.drawable.ic_outline_event_note, R.drawable.staff_on_leave, StaffOnLeaveActivity.class));
            menuMap.put("Teacher Time Table", new AppMenu(R.drawable.ic_time_table, R.drawable.time_table, StaffTimeTableActivity.class));
            menuMap.put("Staff Birthdays", new AppMenu(R.drawable.ic_confetti, R.drawable.confetti, StaffBirthdayActivity.class));
            menuMap.put("Homework", new AppMenu(R.drawable.ic_homework, R.drawable.homework, UploadHomeworkActivity.class));
            menuMap.put("Classwork", new AppMenu(R.drawable.ic_presentation, R.drawable.presentation, UploadClassworkActivity.class));
            menuMap.put("Class Test", new AppMenu(R.drawable.ic_class_test, R.drawable.class_test, ClassTestActivity.class));
            menuMap.put("Downloads", new AppMenu(R.drawable.ic_download, R.drawable.downloads, DownloadsActivity.class));
            menuMap.put("All Downloads", new AppMenu(R.drawable.ic_download, R.drawable.downloads, AllDownloadsActivity.class));
            menuMap.put("Syllabus", new AppMenu(R.drawable.ic_syllabus, R.drawable.syllabus, StudentsSyllabusActivity.class));
            menuMap.put("Exam Result", new AppMenu(R.drawable.ic_exam_result, R.drawable.exam_result, ExamMarksActivity.class));
            menuMap.put("Report Card", new AppMenu(R.drawable.ic_report_card, R.drawable.report_card, ReportCardActivity.class));
            menuMap.put("Lectures", new AppMenu(R.drawable.ic_lectures, R.drawable.online_lecture, OnlineLectureActivity.class));
            menuMap.put("School Fee", new AppMenu(R.drawable.ic_fee, R.drawable.fee, SchoolFeeActivity.class));
            // "Student Fee" opens the student fee search, but the FeeCollected notification reuses
            // this label's Menu with a receipt-detail screen instead.
            menuMap.put("Student Fee", new AppMenu(R.drawable.ic_fee, R.drawable.fee, SearchStudentFeesActivity.class));
            menuMap.put("Fee Due", new AppMenu(R.drawable.ic_fee, R.drawable.fee, FeeDueActivity.class));
            menuMap.put("Fee Collection", new AppMenu(R.drawable.ic_fee, R.drawable.fee, SchoolFeeReceiptActivity.class));
            menuMap.put("Fee Concession", new AppMenu(R.drawable.ic_fee, R.drawable.fee, SchoolFeeConcessionActivity.class));
            menuMap.put("Fee Discount", new AppMenu(R.drawable.ic_fee, R.drawable.fee, SchoolFeeDiscountActivity.class));
            menuMap.put("Active Fee Summary", new AppMenu(R.drawable.ic_fee, R.drawable.fee, ActiveStudentsFeeSummaryActivity.class));
            menuMap.put("Class Fee Summary", new AppMenu(R.drawable.ic_fee, R.drawable.fee, ClassFeeSummaryActivity.class));
            menuMap.put("Receipt Register", new AppMenu(R.drawable.ic_invoice, R.drawable.invoice, ReceiptRegisterActivity.class));
            menuMap.put("Payment Register", new AppMenu(R.drawable.ic_pay, R.drawable.pay, PaymentRegisterActivity.class));
            menuMap.put("Income Book", new AppMenu(R.drawable.ic_money, R.drawable.money, IncomeBookActivity.class));
            menuMap.put("Expense Book", new AppMenu(R.drawable.ic_baseline_adjust_24, R.drawable.expense, ExpenseBookActivity.class));
            menuMap.put("Cash Book", new AppMenu(R.drawable.ic_rupee, R.drawable.rupee, CashBookActivity.class));
            menuMap.put("Bank Book", new AppMenu(R.drawable.ic_bank, R.drawable.bank, BankBookActivity.class));
            menuMap.put("Day Book", new AppMenu(R.drawable.ic_ledger, R.drawable.ledger, DayBookActivity.class));
            menuMap.put("Day Summary", new AppMenu(R.drawable.ic_ledger, R.drawable.ledger, DaySummaryActivity.class));
            menuMap.put("Account Ledger", new AppMenu(R.drawable.ic_ledger1, R.drawable.ledger1, SearchAccountLedgerActivity.class));
            menuMap.put("Trial Balance", new AppMenu(R.drawable.ic_law, R.drawable.law, TrialBalanceActivity.class));
            menuMap.put("Event Calendar", new AppMenu(R.drawable.ic_event_calendar, R.drawable.event_calendar, EventCalendarActivity.class));
            menuMap.put("SMS Inbox", new AppMenu(R.drawable.ic_sms_inbox, R.drawable.sms_inbox, SMSInboxActivity.class));
            menuMap.put("Bus Tracking", new AppMenu(R.drawable.ic_bus_location, R.drawable.bus_location, AllVehicleTrackerActivity.class));
            menuMap.put("Thoughts", new AppMenu(R.drawable.ic_thinking, R.drawable.ic_thinking, ThoughtsListActivity.class));
            menuMap.put("School Communication", new AppMenu(R.drawable.ic_communication, R.drawable.communication, AllCommunicationActivity.class));
            menuMap.put("Gallery", new AppMenu(R.drawable.ic_image_gallery, R.drawable.image_gallery, PhotoGalleryForStaffAlbumsActivity.class));
            // "Video Gallery" and "Video Gallery Category" both open StaffVideoGalleryActivity
            // with the same icons.
            menuMap.put("Video Gallery", new AppMenu(R.drawable.ic_video_gallery, R.drawable.video_gallery, StaffVideoGalleryActivity.class));
            menuMap.put("Video Gallery Category", new AppMenu(R.drawable.ic_video_gallery, R.drawable.video_gallery, StaffVideoGalleryActivity.class));
            menuMap.put("Media Gallery", new AppMenu(R.drawable.ic_newspaper, R.drawable.newspaper, StaffMediaActivity.class));
            // Like "Today's Thoughts", these two entries reuse shared AppMenu constants instead of
            // building new objects.
            menuMap.put("News", AppMenu.NEWS);
            menuMap.put("Achievements", AppMenu.STAFF_ACHIEVEMENT);
            menuMap.put("SMS", new AppMenu(R.drawable.ic_communication, R.drawable.communication, SmsActivity.class));
            menuMap.put("Circulars", new AppMenu(R.drawable.ic_notice, R.drawable.notice, StaffCircularActivity.class));
            menuMap.put("Facebook", new AppMenu(R.drawable.ic_facebook, R.drawable.ic_fb_logo_color, FacebookActivity.class));
            menuMap.put("YouTube", new AppMenu(R.drawable.ic_youtube, R.drawable.youtube_social_circle_red, YouTubeActivity.class));
            menuMap.put("Website", new AppMenu(R.drawable.ic_web, R.drawable.web, WebsiteActivity.class));
            menuMap.put("About", new AppMenu(R.drawable.ic_user, R.drawable.user, AboutActivity.class));
            menuMap.put("About Institute", new AppMenu(R.drawable.ic_institute, R.drawable.institute, AboutSchoolActivity.class));
            menuMap.put("Student Transport Attendance", new AppMenu(R.drawable.ic_bus, R.drawable.bus, TransportAttendanceActivity.class));
            menuMap.put("Library", new AppMenu(R.drawable.ic_shelf, R.drawable.ic_book_shelf, LibraryBooksActivity.class));
            // "WebLink" and "WebViewLink" share an icon but open different activities, so the key
            // decides the screen.
            menuMap.put("WebLink", new AppMenu(R.drawable.ic_open_in_new_black_24dp, R.drawable.ic_open_in_new_black_24dp, WeblinkActivity.class));
            menuMap.put("WebViewLink", new AppMenu(R.drawable.ic_open_in_new_black_24dp, R.drawable.ic_open_in_new_black_24dp, WebViewLinkActivity.class));
            menuMap.put("Assignments", new AppMenu(R.drawable.ic_study, R.drawable.study_icon, AssignmentsActivity.class));
            menuMap.put("Visitors", new AppMenu(R.drawable.ic_open_in_new_black_24dp, R.drawable.ic_open_in_new_black_24dp, VisitorsActivity.class));

            menuMap.put("Instagram", new AppMenu(R.drawable.ic_instagram, R.drawable.ic_ig_gradiant, InstagramActivity.class));
        }

        // After the first call this is the cached instance, so later changes to the map are seen
        // by every caller.
        return menuMap;
    }

    /**
     * Maps a push-notification category to the Menu to open, or null when the category is unknown,
     * muted or the matching menu is unavailable. Most branches follow one pattern: getMenu with a
     * label, a null check, then setAppMenu with the AppMenu for the same label.
     */
    @Override
    public Menu getNotificationMenu(Context context, User user, String category, Map<String, String> payload) {

        // Needed because a switch on a null String throws NullPointerException in Java.
        if (category == null)
            return null;

        // String switch compares with equals, so categories must match exactly, including case and
        // spaces.
        switch (category) {
            // These categories are handled by inherited helpers that also receive the payload, so
            // their target screen can depend on its contents.
            case "Circular":
                return getCircularMenu(context, payload);
            case "Downloads":
                return getDownloadsMenu(context, payload);
            case "All Downloads":
                return getAllDownloadMenu(context, payload);
            // Resolves the "Leaves" label, which maps to the same LeavesActivity as "Staff Leave
            // Requests".
            case "LeaveRequest":
                Menu leavesMenu = getMenu(context, "Leaves");
                if (leavesMenu == null)
                    return null;
                // Pairs the Menu with the AppMenu for the same label, so the screen opened matches
                // the menu record just fetched.
                leavesMenu.setAppMenu(getAppMenu("Leaves"));
                return leavesMenu;
            // These categories break out of the switch and reach the final return null, so tapping
            // such a notification opens no staff screen.
            case "SendStuckOffNotification":
            case "Student Dmc":
            case "Teacher Birthday Wish":
            case "Classwork":
            case "Birthday wish":
            case "Father Birthday wish":
            case "Mother Birthday wish":
            case "Parent Anniversary wish":
                break;
            // Looks up the "News" label, whose entry is the shared AppMenu.NEWS constant.
            case "News":
                Menu newsMenu = getMenu(context, "News");
                if (newsMenu == null)
                    return null;
                newsMenu.setAppMenu(getAppMenu("News"));
                return newsMenu;
            // The category name differs from the label; "Thought" opens the "Today's Thoughts"
            // entry, not the "Thoughts" list.
            case "Thought":
                Menu thoughtMenu = getMenu(context, "Today's Thoughts");
                if (thoughtMenu == null)
                    return null;
                thoughtMenu.setAppMenu(getAppMenu("Today's Thoughts"));
                return thoughtMenu;
            case "Communication":
                return getCommunicationMenu(context, payload);
            // With no payload or no gallery_pk key, the video gallery list opens; with the key
            // present, GalleryVideoListActivity opens for that gallery.
            case "NewVideoGallery":
                Menu newVideoGalleryMenu = getMenu(context, "Video Gallery");
                if (newVideoGalleryMenu == null)
                    return null;
                // Checks only that the key exists: a payload {gallery_pk=null} still takes the
                // else branch, unlike NewGallery below, which tests the value.
                if (payload == null || !payload.containsKey("gallery_pk"))
                    newVideoGalleryMenu.setAppMenu(getAppMenu("Video Gallery"));
                else
                    newVideoGalleryMenu.setAppMenu(new AppMenu(R.drawable.ic_video_gallery, R.drawable.video_gallery, GalleryVideoListActivity.class));
                return newVideoGalleryMenu;
            // Unlike the other branches, there is no early return; a null Menu is returned as it
            // stands, which gives the same null result.
            case "NewMediaGallery":
                Menu newMediaGalleryMenu = getMenu(context, "Media Gallery");
                if (newMediaGalleryMenu != null) {
                    newMediaGalleryMenu.setAppMenu(getAppMenu("Media Gallery"));
                }
                return newMediaGalleryMenu;
            // Example: payload {gallery_pk="12"} opens ScrollableAlbumPhotosViewActivity, while a
            // null payload, no key, or {gallery_pk=null} opens the album list from the "Gallery"
            // label.
            case "NewGallery":
                Menu newGalleryMenu = getMenu(context, "Gallery");
                if (newGalleryMenu == null)
                    return null;
                // Tests the value rather than the key, so a key mapped to null is treated as
                // absent.
                if (payload == null || payload.get("gallery_pk") == null)
                    newGalleryMenu.setAppMenu(getAppMenu("Gallery"));
                else
                    newGalleryMenu.setAppMenu(new AppMenu(R.drawable.ic_image_gallery, R.drawable.image_gallery, ScrollableAlbumPhotosViewActivity.class));
                return newGalleryMenu;
            // Both a new staff leave request and its cancellation open the same staff leave list.
            case "StaffLeaveRequest":
            case "StaffLeaveRequestCancelled":
                Menu staffLeaveRequestMenu = getMenu(context, "Staff Leave Requests");
                if (staffLeaveRequestMenu == null)
                    return null;
                staffLeaveRequestMenu.setAppMenu(getAppMenu("Staff Leave Requests"));
                return staffLeaveRequestMenu;
            // Student leave notifications go to the "Leave Requests" label, which opens
            // LeaveRequestActivity.
            case "StudentLeaveRequest":
                Menu leaveRequestMenu = getMenu(context, "Leave Requests");
                if (leaveRequestMenu == null)
                    return null;
                leaveRequestMenu.setAppMenu(getAppMenu("Leave Requests"));
                return leaveRequestMenu;
            // A leave update for the signed-in staff member opens their own requests under "My
            // Leave Requests", not the staff-wide list.
            case "StaffLeaveUpdate":
                Menu staffLeaveRequestPostMenu = getMenu(context, "My Leave Requests");
                if (staffLeaveRequestPostMenu == null)
                    return null;
                staffLeaveRequestPostMenu.setAppMenu(getAppMenu("My Leave Requests"));
                return staffLeaveRequestPostMenu;
            // Opens the staff attendance search screen mapped to "Staff Attendance".
            case "StaffAttendanceUpdate":
                Menu staffAttendanceMenu = getMenu(context, "Staff Attendance");
                if (staffAttendanceMenu == null)
                    return null;
                staffAttendanceMenu.setAppMenu(getAppMenu("Staff Attendance"));
                return staffAttendanceMenu;
            // Both library categories resolve to the single "Library" entry.
            case "Library Book Issue":
            case "Library Books History":
                Menu libraryMenu = getMenu(context, "Library");
                if (libraryMenu == null)
                    return null;
                libraryMenu.setAppMenu(getAppMenu("Library"));
                return libraryMenu;
            case "NewLetterReceived":
                Menu newLetterReceivedMenu = getMenu(context, "Letter Diary");
                if (newLetterReceivedMenu == null)
                    return null;
                newLetterReceivedMenu.setAppMenu(getAppMenu("Letter Diary"));
                return newLetterReceivedMenu;
            case "NewEvent":
                Menu newEventMenu = getMenu(context, "Event Calendar");
                if (newEventMenu == null)
                    return null;
                newEventMenu.setAppMenu(getAppMenu("Event Calendar"));
                return newEventMenu;
            // Example: payload {sms_pk="5"} opens SMSInboxDetailActivity; a null payload or a
            // missing or null sms_pk opens the inbox list.
            case "SMS":
                Menu smsMenu = getMenu(context, "SMS Inbox");
                if (smsMenu == null)
                    return null;
                // Like NewGallery, this tests the value, so a key mapped to null falls back to the
                // inbox.
                if (payload == null || payload.get("sms_pk") == null)
                    smsMenu.setAppMenu(getAppMenu("SMS Inbox"));
                else
                    smsMenu.setAppMenu(new AppMenu(R.drawable.ic_sms_inbox, R.drawable.sms_inbox, SMSInboxDetailActivity.class));
                return smsMenu;
            // Reminder categories lead to the screen where the missing item can be entered: class
            // attendance here, homework below.
            case "TodayAttendanceNotUploaded":
                Menu attendanceNotUploadedMenu = getMenu(context, "Class Attendance");
                if (attendanceNotUploadedMenu == null)
                    return null;
                attendanceNotUploadedMenu.setAppMenu(getAppMenu("Class Attendance"));
                return attendanceNotUploadedMenu;
            case "TodayHomeworkNotUploaded":
                Menu homeworkNotUploadedMenu = getMenu(context, "Homework");
                if (homeworkNotUploadedMenu == null)
                    return null;
                homeworkNotUploadedMenu.setAppMenu(getAppMenu("Homework"));
                return homeworkNotUploadedMenu;
            // Birthday reminders open the matching birthday list for students or staff.
            case "TodayStudentBirthday":
                Menu todayStudentBirthdayMenu = getMenu(context, "Student Birthdays");
                if (todayStudentBirthdayMenu == null)
                    return null;
                todayStudentBirthdayMenu.setAppMenu(getAppMenu("Student Birthdays"));
                return todayStudentBirthdayMenu;
            case "TodayStaffBirthday":
                Menu todayStaffBirthdayMenu = getMenu(context, "Staff Birthdays");
                if (todayStaffBirthdayMenu == null)
                    return null;
                todayStaffBirthdayMenu.setAppMenu(getAppMenu("Staff Birthdays"));
                return todayStaffBirthdayMenu;
            // Report card and syllabus notifications reuse their menu labels unchanged.
            case "ReportCard":
                Menu reportCardMenu = getMenu(context, "Report Card");
                if (reportCardMenu == null)
                    return null;
                reportCardMenu.setAppMenu(getAppMenu("Report Card"));
                return reportCardMenu;
            case "ClassSyllabus":
                Menu syllabusMenu = getMenu(context, "Syllabus");
                if (syllabusMenu == null)
                    return null;
                syllabusMenu.setAppMenu(getAppMenu("Syllabus"));
                return syllabusMenu;
            // The Menu comes from "Student Fee", but the screen is replaced with
            // FeeReceiptDetailActivity rather than the fee search mapped to that label.
            case "FeeCollected":
                Menu staffFeeReceiptMenu = getMenu(context, "Student Fee");
                if (staffFeeReceiptMenu == null)
                    return null;
                staffFeeReceiptMenu.setAppMenu(new AppMenu(R.drawable.ic_fee, R.drawable.fee, FeeReceiptDetailActivity.class));
                return staffFeeReceiptMenu;
            // "New Achievement" opens the "Achievements" label, whose entry is the shared
            // AppMenu.STAFF_ACHIEVEMENT constant.
            case "New Achievement":
                Menu staffAchievementMenu = getMenu(context, "Achievements");
                if (staffAchievementMenu == null)
                    return null;
                staffAchievementMenu.setAppMenu(getAppMenu("Achievements"));
                return staffAchievementMenu;
        }

        // Reached by unknown categories and by every category grouped under break above.
        return null;
    }

    /**
     * Always true for staff, so branch switching is offered to every staff user.
     */
    @Override
    public boolean enableBranchChange() {
        return true;
    }

    /**
     * Always true as well, so the staff role can change sessions regardless of user or settings.
     */
    @Override
    public boolean enableSessionChange() {
        return true;
    }
}
