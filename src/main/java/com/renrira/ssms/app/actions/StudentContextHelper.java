/*
 * Student-module context helper that maps dashboard keys and menu labels to Android activities,
 * converts permission and settings JSON into the student-specific types, and reads and writes
 * module settings in an in-memory cache. Push notifications arrive through getNotificationMenu,
 * which loads the user's permissions, switches on the notification type, and calls
 * getPreparedMenu. That helper fetches a Menu by label through the inherited getMenu and may swap
 * in a more specific AppMenu, such as a detail screen, when the notification parameters carry an
 * id. The label map is built lazily on the first getMenuMap call and then reused.
 */
package com.renrira.ssms.app.actions;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.ClassmatesActivity;
import com.renrira.ssms.FacebookActivity;
import com.renrira.ssms.InstagramActivity;
import com.renrira.ssms.NewsActivity;
import com.renrira.ssms.WeblinkActivity;
import com.renrira.ssms.WebsiteActivity;
import com.renrira.ssms.YouTubeActivity;
import com.renrira.ssms.app.helper.AbstractContextHelper;
import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.app.helper.InMemoryCacheHelper;
import com.renrira.ssms.app.model.AppMenu;
import com.renrira.ssms.app.model.Menu;
import com.renrira.ssms.app.model.student.StudentAppSetting;
import com.renrira.ssms.assignments.StudentAssignmentDetailActivity;
import com.renrira.ssms.assignments.StudentAssignmentsActivity;
import com.renrira.ssms.attendance.staff.StaffOnLeaveActivity;
import com.renrira.ssms.attendance.student.StudentLeaveRequestActivity;
import com.renrira.ssms.class_test.ClassTestOverviewActivity;
import com.renrira.ssms.classwork.ClassWorkActivity;
import com.renrira.ssms.common.WebViewLinkActivity;
import com.renrira.ssms.communication.SMSInboxActivity;
import com.renrira.ssms.communication.SMSInboxDetailActivity;
import com.renrira.ssms.communication.StudentCommunicationActivity;
import com.renrira.ssms.competition.CompetitionTestActivity;
import com.renrira.ssms.dashboard.StudentGridDashboardActivity;
import com.renrira.ssms.dashboard.StudentGridDashboardLegacyActivity;
import com.renrira.ssms.downloads.AllDownloadsActivity;
import com.renrira.ssms.downloads.DownloadsActivity;
import com.renrira.ssms.enquiry.EnquiryActivity;
import com.renrira.ssms.exam.ReportCardActivity;
import com.renrira.ssms.fees.FeeReceiptsActivity;
import com.renrira.ssms.fees.OnlineCampusFeeActivity;
import com.renrira.ssms.fees.OnlineFeePaymentActivity;
import com.renrira.ssms.fees.PayFeeOnline;
import com.renrira.ssms.fees.StudentFeesDetailActivity;
import com.renrira.ssms.gallery.image.PhotoAlbumsActivity;
import com.renrira.ssms.gallery.image.ScrollableAlbumPhotosViewActivity;
import com.renrira.ssms.gallery.media.MediaActivity;
import com.renrira.ssms.gallery.video.GalleryVideoListActivity;
import com.renrira.ssms.homework.StudentHomeworkActivity;
import com.renrira.ssms.library.LibraryBooksActivity;
import com.renrira.ssms.onlinelecture.LectureSummaryActivity;
import com.renrira.ssms.onlinelecture.StudentLectureDetailActivity;
import com.renrira.ssms.onlinelecture.StudentLecturesActivity;
import com.renrira.ssms.onlinetest.OnlineTestDashboardActivity;
import com.renrira.ssms.onlinetest.dialog.DialogOnlineTestDetail;
import com.renrira.ssms.student.DownloadFeeChallanActivity;
import com.renrira.ssms.student.ExamResultActivity;
import com.renrira.ssms.student.GatePassActivity;
import com.renrira.ssms.student.HelpDeskActivity;
import com.renrira.ssms.student.edit.EditableStudentProfileActivity;
import com.renrira.ssms.student.OnlineHeadWiseFeePaymentActivity;
import com.renrira.ssms.student.StudentAttendanceActivity;
import com.renrira.ssms.student.StudentAttendanceSummaryActivity;
import com.renrira.ssms.student.StudentLedgerFeeActivity;
import com.renrira.ssms.student.SyllabusActivity;
import com.renrira.ssms.student.enquiry.NewAdmissionEnquiryActivity;
import com.renrira.ssms.thought.ThoughtOfTheDayActivity;
import com.renrira.ssms.timetable.StudentTimeTableActivity;
import com.renrira.ssms.transport.AllVehicleTrackerActivity;
import com.renrira.ssms.transport.TransportActivity;
import com.renrira.ssms.transport.VehicleTrackerActivity;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.user.student.StudentUserPermissions;
import com.renrira.ssms.util.Util;

import java.util.HashMap;
import java.util.Map;

import static com.renrira.ssms.R.drawable.*;
import static com.renrira.ssms.app.model.Module.STUDENT;

/**
 * Branch and session switching are both turned off for this module by the two overrides at the end
 * of the class.
 */
public class StudentContextHelper extends AbstractContextHelper {

    /**
     * Registers two dashboard variants under the keys "grid" and "legacy" in the inherited
     * registry, and makes the grid variant the default.
     */
    public StudentContextHelper() {
        super();
        registry.put("grid", StudentGridDashboardActivity.class);
        registry.put("legacy", StudentGridDashboardLegacyActivity.class);
        defaultDashboard = StudentGridDashboardActivity.class;
    }

    /**
     * Serializes the JSON back to a string and converts it into StudentUserPermissions.
     * getNotificationMenu casts the permissions it loads back to that type. A null jsonObject
     * throws NullPointerException on toString before any conversion happens.
     */
    @Override
    public UserPermissions loadPermissions(JsonObject jsonObject) {
        return Util.convert(jsonObject.toString(), StudentUserPermissions.class);
    }

    /**
     * Same string round trip as loadPermissions, but the target type is StudentAppSetting.
     */
    @Override
    public AppSetting loadSettings(JsonObject jsonObject) {
        return Util.convert(jsonObject.toString(), StudentAppSetting.class);
    }


    /**
     * Builds a new AppMenu on each call with the same icon, label and activity as the "Profile"
     * entry in getMenuMap.
     */
    @Override
    public AppMenu getMyProfile() {
        return new AppMenu(ic_user, student_profile, EditableStudentProfileActivity.class);
    }

    /**
     * Derives the cache key from the setting name together with the student module's name. This is
     * the same derivation cacheModuleSettings uses, so a value stored there is found here under
     * the same setting name.
     */
    @Override
    public AppSetting getModuleSettings(Context context, String setting) {
        String cacheKey = CacheHelper.getModuleSettingCacheKey(setting, STUDENT.getName());
        return InMemoryCacheHelper.get().getAppSetting(context, cacheKey, STUDENT);
    }

    /**
     * Writes under the key getModuleSettings reads, so any change to how the key is built must be
     * made in both methods.
     */
    @Override
    public void cacheModuleSettings(Context context, String setting, AppSetting appSetting) {
        InMemoryCacheHelper.get().cacheAppSetting(context, CacheHelper.getModuleSettingCacheKey(setting, STUDENT.getName()), appSetting);
    }

    /**
     * Builds the label-to-AppMenu map only when the field is still null, then returns the same map
     * on later calls. Keys are exact, case-sensitive labels. getNotificationMenu and
     * getPreparedMenu refer to these labels by name, for example "Today's Thoughts" and "Weekly
     * Tests", so renaming a key here breaks those lookups.
     */
    @Override
    protected Map<String, AppMenu> getMenuMap() {
        if (menuMap == null) {
            menuMap = new HashMap<>();
            menuMap.put("Profile", new AppMenu(ic_user, student_profile, EditableStudentProfileActivity.class));
            menuMap.put("Attendance", new AppMenu(ic_attendance, attendance, StudentAttendanceActivity.class));
            menuMap.put("Leaves", new AppMenu(ic_baseline_near_me_24, leave_req, StudentLeaveRequestActivity.class));
            menuMap.put("Fees", new AppMenu(ic_fee, fee, StudentFeesDetailActivity.class));
            menuMap.put("Homework", new AppMenu(ic_homework, homework, StudentHomeworkActivity.class));
            menuMap.put("Weekly Tests", new AppMenu(ic_class_test, class_test, ClassTestOverviewActivity.class));
            menuMap.put("Exam Result", new AppMenu(ic_exam_result, exam_result, ExamResultActivity.class));
            menuMap.put("Time Table", new AppMenu(ic_time_table, time_table, StudentTimeTableActivity.class));

            // "Bus Location" and "Bus Tracking" share an icon and label resource but open
            // different activities: the single-vehicle tracker and the all-vehicle tracker.
            menuMap.put("Gallery", new AppMenu(ic_image_gallery, image_gallery, PhotoAlbumsActivity.class));
            menuMap.put("Bus Location", new AppMenu(ic_bus_location, bus_location, VehicleTrackerActivity.class));
            menuMap.put("Bus Tracking", new AppMenu(ic_bus_location, bus_location, AllVehicleTrackerActivity.class));

            menuMap.put("Event Calendar", AppMenu.STUDENT_EVENT_CALENDAR);
            menuMap.put("Circulars", AppMenu.STUDENT_CIRCULAR);
            menuMap.put("News", new AppMenu(ic_news, news, NewsActivity.class));
            menuMap.put("Today's Thoughts", new AppMenu(ic_idea, today_thought, ThoughtOfTheDayActivity.class));
            menuMap.put("Communication", new AppMenu(ic_communication, communication, StudentCommunicationActivity.class));

            menuMap.put("SMS Inbox", new AppMenu(ic_sms_inbox, sms_inbox, SMSInboxActivity.class));
            // Two keys point to the same shared AppMenu.STUDENT_VIDEO_GALLERY constant, so both
            // labels open the same screen.
            menuMap.put("Video Gallery", AppMenu.STUDENT_VIDEO_GALLERY);
            menuMap.put("Video Gallery Category", AppMenu.STUDENT_VIDEO_GALLERY);
            menuMap.put("Achievements", AppMenu.STUDENT_ACHIEVEMENT);

            menuMap.put("Ledger", new AppMenu(ic_ledger, ledger, StudentLedgerFeeActivity.class));
            menuMap.put("Downloads", new AppMenu(ic_download, downloads, DownloadsActivity.class));
            menuMap.put("Transport", new AppMenu(ic_bus, bus, TransportActivity.class));
            menuMap.put("Competition Test", new AppMenu(ic_quiz, quiz, CompetitionTestActivity.class));
            // Several payment labels share the ic_pay icon and pay resource. Only the key decides
            // which payment activity opens.
            menuMap.put("Pay Fee Online", new AppMenu(ic_pay, pay, PayFeeOnline.class));
            menuMap.put("PayCampusFee", new AppMenu(ic_pay, pay, OnlineCampusFeeActivity.class));
            menuMap.put("Fee Challan", new AppMenu(ic_download, downloads, DownloadFeeChallanActivity.class));
            menuMap.put("Syllabus", new AppMenu(ic_syllabus, syllabus, SyllabusActivity.class));
            menuMap.put("Classwork", new AppMenu(ic_presentation, presentation, ClassWorkActivity.class));
            menuMap.put("Media Gallery", new AppMenu(ic_newspaper, newspaper, MediaActivity.class));

            menuMap.put("All Downloads", new AppMenu(ic_download, downloads, AllDownloadsActivity.class));
            menuMap.put("Student Attendance", new AppMenu(ic_calendar, calendar, StudentAttendanceSummaryActivity.class));
            menuMap.put("Help Desk", new AppMenu(ic_info, info, HelpDeskActivity.class));
            menuMap.put("Gate Pass", new AppMenu(ic_gatepass, gate_pass, GatePassActivity.class));
            menuMap.put("Online Fee Pay", new AppMenu(ic_pay, pay, OnlineFeePaymentActivity.class));

            menuMap.put("PayHeadWiseFee", new AppMenu(ic_pay, pay, OnlineHeadWiseFeePaymentActivity.class));
            menuMap.put("Report Card", new AppMenu(ic_report_card, report_card, ReportCardActivity.class));
            menuMap.put("Staff On Leave", new AppMenu(ic_outline_event_note, staff_on_leave, StaffOnLeaveActivity.class));

            menuMap.put("Facebook", new AppMenu(ic_facebook, ic_fb_logo_color, FacebookActivity.class));
            menuMap.put("YouTube", new AppMenu(ic_youtube, youtube_social_circle_red, YouTubeActivity.class));
            menuMap.put("Website", new AppMenu(ic_web, web, WebsiteActivity.class));
            menuMap.put("Instagram", new AppMenu(ic_instagram, ic_ig_gradiant, InstagramActivity.class));

            menuMap.put("Enquiry", new AppMenu(ic_question, question, EnquiryActivity.class));
            menuMap.put("Classmates", new AppMenu(ic_baseline_group_24, classmates, ClassmatesActivity.class));
            menuMap.put("Library", new AppMenu(ic_shelf, ic_book_shelf, LibraryBooksActivity.class));
            // "WebLink" and "WebViewLink" use identical icons but open different activities.
            menuMap.put("WebLink", new AppMenu(ic_open_in_new_black_24dp, ic_open_in_new_black_24dp, WeblinkActivity.class));
            menuMap.put("WebViewLink", new AppMenu(ic_open_in_new_black_24dp, ic_open_in_new_black_24dp, WebViewLinkActivity.class));

            menuMap.put("Admission Enquiry", new AppMenu(ic_enquiry, ic_enquiry_colored, NewAdmissionEnquiryActivity.class));

            menuMap.put("Online Test", new AppMenu(ic_online_test, online_test, OnlineTestDashboardActivity.class));
            menuMap.put("Lectures", new AppMenu(ic_lectures, online_lecture, StudentLecturesActivity.class));
            menuMap.put("Assignments", new AppMenu(ic_study, study_icon, StudentAssignmentsActivity.class));
            menuMap.put("Fee Receipts", new AppMenu(ic_invoice, ic_invoice_colored, FeeReceiptsActivity.class));


            menuMap.put("Lecture Summary", new AppMenu(ic_lectures, ic_lectures, LectureSummaryActivity.class));
        }
        return menuMap;
    }

    /**
     * Returns null for a null type and for any type no case matches. When the user has no stored
     * permissions, StudentUserPermissions.DEFAULT is used. The cast assumes the stored permissions
     * are the StudentUserPermissions produced by loadPermissions, and any other subclass would
     * throw ClassCastException.
     */
    @Override
    public Menu getNotificationMenu(Context context, User user, String type, Map<String, String> params) {
        if (type == null) return null;

        StudentUserPermissions permissions = (StudentUserPermissions) AppContextHelper.getUserPermissions(context, user)
                .orElse(StudentUserPermissions.DEFAULT);

        // Only some cases check a permission flag before returning a menu. Circular, Downloads,
        // All Downloads, Communication, SMS, NewEvent, the library, achievement, report card,
        // competition, fee, syllabus, gate pass and assignment cases return a menu without any
        // permission check.
        switch (type) {
            case "Thought" -> {
                return permissions.isTodayThoughtEnable() ? getPreparedMenu(context, "Today's Thoughts") : null;
            }
            case "Circular" -> {
                return getCircularMenu(context, params);
            }
            case "Downloads" -> {
                return getDownloadsMenu(context, params);
            }
            case "All Downloads" -> {
                return getAllDownloadMenu(context, params);
            }
            case "Communication" -> {
                return getCommunicationMenu(context, params);
            }
            // Switches to the SMS detail activity only when params has a non-null "sms_pk". For
            // example, params {"sms_pk":"7"} opens SMSInboxDetailActivity, while null params leave
            // the menu with the AppMenu getMenu returned.
            case "SMS" -> {
                return getPreparedMenu(context, "SMS Inbox", new AppMenu(ic_sms_inbox, sms_inbox, SMSInboxDetailActivity.class), params != null && params.get("sms_pk") != null);
            }
            case "NewEvent" -> {
                return getPreparedMenu(context, "Event Calendar");
            }
            case "Homework" -> {
                return permissions.isHomeworkEnable() ? getPreparedMenu(context, "Homework") : null;
            }
            case "News" -> {
                return permissions.isNewsEnable() ? getPreparedMenu(context, "News") : null;
            }
            // Both library notification types open the same "Library" menu.
            case "Library Book Issue",
                    "Library Books History" -> {
                return getPreparedMenu(context, "Library");
            }
            case "New Achievement" -> {
                return getPreparedMenu(context, "Achievements");
            }
            case "ReportCard" -> {
                return getPreparedMenu(context, "Report Card");
            }
            case "LeaveRequest" -> {
                return permissions.isLeaveRequestsEnable() ? getPreparedMenu(context, "Leaves") : null;
            }
            case "Attendance" -> {
                return permissions.isAttendanceEnable() ? getPreparedMenu(context, "Attendance") : null;
            }
            case "WeeklyTestResult",
                    "WeeklyUpcomingTest" -> {
                return permissions.isClassTestEnable() ? getPreparedMenu(context, "Weekly Tests") : null;
            }
            case "ExamResult" -> {
                return permissions.isExamResultEnable() ? getPreparedMenu(context, "Exam Result") : null;
            }
            // The gallery AppMenu is always built, but it replaces the menu's own only when
            // "gallery_pk" is present. Otherwise getPreparedMenu leaves the looked-up menu
            // untouched.
            case "NewGallery" -> {
                boolean includeMenu = params != null && params.get("gallery_pk") != null;
                AppMenu appMenu = new AppMenu(ic_image_gallery, image_gallery, ScrollableAlbumPhotosViewActivity.class);
                return permissions.isGalleryEnable() ? getPreparedMenu(context, "Gallery", appMenu, includeMenu) : null;
            }
            // Unlike the photo gallery case, getPreparedMenu runs here before the permission
            // check. The lookup and any setAppMenu call therefore happen even when video gallery
            // is disabled, although null is still returned in that case.
            case "NewVideoGallery" -> {
                boolean includeMenu = params != null && params.get("gallery_pk") != null;
                AppMenu appMenu = new AppMenu(ic_video_gallery, video_gallery, GalleryVideoListActivity.class);
                Menu preparedMenu = getPreparedMenu(context, "Video Gallery", appMenu, includeMenu);
                return permissions.isVideoGalleryEnable() ? preparedMenu : null;
            }
            case "NewMediaGallery" -> {
                return permissions.isMediaGalleryEnable() ? getPreparedMenu(context, "Media Gallery") : null;
            }
            case "CompetitionTest" -> {
                return getPreparedMenu(context, "Competition Test");
            }
            // FeeCollected and "Fee Reminder" resolve to the same "Fees" menu through separate
            // cases.
            case "FeeCollected" -> {
                return getPreparedMenu(context, "Fees");
            }
            case "Fee Reminder" -> {
                return getPreparedMenu(context, "Fees");
            }
            case "ClassSyllabus" -> {
                return getPreparedMenu(context, "Syllabus");
            }
            case "NewGatePass" -> {
                return getPreparedMenu(context, "Gate Pass");
            }
            // All three lecture events open the lecture detail activity when "param_lecture_pk" is
            // present and the lecture permission is on. Without the key, the "Lectures" menu keeps
            // its own AppMenu.
            case "Lecture Updated",
                    "Lecture Started",
                    "Lecture Published" -> {
                AppMenu appMenu = new AppMenu(ic_lectures, online_lecture, StudentLectureDetailActivity.class);
                return permissions.isLectureEnabled() ? getPreparedMenu(context, "Lectures", appMenu,
                        params != null && params.get("param_lecture_pk") != null) : null;
            }
            // The three-argument overload forces includeMenu to true, so whenever the "Online
            // Test" menu is found, DialogOnlineTestDetail replaces its AppMenu without checking
            // params.
            case "NewTestUploaded" -> {
                AppMenu appMenu = new AppMenu(ic_online_test, online_test, DialogOnlineTestDetail.class);
                return permissions.isOnlineTestEnable() ? getPreparedMenu(context, "Online Test", appMenu) : null;
            }
            // A published result uses the two-argument overload, which resets the menu's AppMenu
            // to the registered "Online Test" entry instead of the detail dialog.
            case "TestResultPublished" -> {
                return permissions.isOnlineTestEnable() ? getPreparedMenu(context, "Online Test") : null;
            }
            // Assignment events have no permission check. The detail activity is used only when
            // "param_assignment_pk" is present.
            case "Assignment Updated",
                    "Assignment Checked",
                    "Assignment Published" -> {
                AppMenu appMenu = new AppMenu(ic_attendance, ic_attendance, StudentAssignmentDetailActivity.class);
                return getPreparedMenu(context, "Assignments", appMenu, params != null && params.get("param_assignment_pk") != null);
            }
        }
        // Reached for any type that no case handles, so an unknown notification type yields no
        // menu.
        return null;
    }

    /**
     * Fetches the Menu through the inherited getMenu and returns null unchanged when no menu
     * exists for that label. When includeMenu is true, it replaces the menu's AppMenu with the
     * given one, or with getAppMenu(menuName) when none is given. For example,
     * getPreparedMenu(ctx, "Homework") arrives here with null and true, so the menu's AppMenu
     * becomes getAppMenu("Homework").
     */
    private Menu getPreparedMenu(Context context, String menuName, AppMenu appMenu, boolean includeMenu) {
        Menu menu = getMenu(context, menuName);
        if (menu != null && includeMenu) {
            menu.setAppMenu(appMenu == null ? getAppMenu(menuName) : appMenu);
        }
        return menu;
    }

    /**
     * Always applies the supplied AppMenu, so callers use this overload when the override does not
     * depend on params.
     */
    private Menu getPreparedMenu(Context context, String menuName, AppMenu appMenu) {
        return getPreparedMenu(context, menuName, appMenu, true);
    }

    /**
     * Passes a null AppMenu with includeMenu true, so the menu's AppMenu is reset to the one
     * registered under menuName.
     */
    private Menu getPreparedMenu(Context context, String menuName) {
        return getPreparedMenu(context, menuName, null, true);
    }

    /**
     * Returning false turns off branch switching for student users.
     */
    @Override
    public boolean enableBranchChange() { return false; }

    /**
     * Returning false likewise turns off session switching for student users.
     */
    @Override
    public boolean enableSessionChange() { return false; }
}
