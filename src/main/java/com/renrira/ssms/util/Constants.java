/*
 * Holds the app's shared constants: string keys, request and menu codes, notification and menu
 * label strings, tracker identifiers, date patterns and four color palettes. Nothing here runs;
 * other classes read these values by exact equality, so the literal text or number of each one is
 * what counts, not its name. The four color arrays are parallel: one index picks a matching set of
 * background, on-color and text resources. Nested interfaces group related values, so a value is
 * reached as Constants.Group.NAME, for example Constants.NotificationType.Fee.FEE_DUE.
 */
package com.renrira.ssms.util;

import com.renrira.ssms.R;

/**
 * Every field of an interface is implicitly public static final, so all users share one instance
 * of each array below. The array references are final but their elements are not, so a write to an
 * element is seen everywhere.
 */
public interface Constants {
    /**
     * Unlike PLATFORM and URL below, which are underscore-wrapped key names, this holds a plain
     * value.
     */
    String DEFAULT_PLATFORM = "mobile";
    /**
     * Sits outside Requests, but 5675 clashes with no code there, so a result handler can still
     * tell it apart by value alone.
     */
    int EXAM_RESULT_REQUEST_CODE = 5675;
    /**
     * These strings are matched by exact text. Changing one means any value saved or passed under
     * the old text no longer matches. The double-underscore ones (SELECTED_DAY_NIGHT_MODE, URL,
     * PLATFORM, UNIQUE_CUSTOM_DEVICE_ID) follow a different naming form from the lower-case ones,
     * and that form must be kept.
     */
    String CURRENT_SESSION_NAME = "current_session_name";
    String USER_PK_BY_NOT = "user_pk_by_notification";
    String NEWS_DATA = "news_data";
    String SMS_CACHE = "sms_cache";
    String LETTER_CACHE = "letter_cache";
    String NOTIFICATION_USER_PK = "notification_user_pk";
    String SUBJECT_PK = "subject_pk";
    String SELECTED_DAY_NIGHT_MODE = "__SELECTED_THEME__";
    String TIME_TABLE = "time_table_data";
    String INSTITUTE = "institute";
    String URL = "__base_url__";
    String TERM_PK = "term_pk";
    String FEE_STRUCTURE_CACHE = "fee_structure_cache";
    String FEE_OVERVIEW_CACHE = "fee_overview_cache";
    String FEE_RECEIPT_CACHE = "fee_receipt_cache";
    String SUBJECT_NAME = "subject_name";
    String ASSESSMENT_PK = "assessment_pk";
    String FEE_DUE_MONTH = "fee_due_month";
    String FEE_TYPE = "fee_type";
    String PLATFORM = "__platform__";
    String UNIQUE_CUSTOM_DEVICE_ID = "__UNIQUE_DEVICE_ID__";
    int THUMBNAIL_SIZE = 100;
    int PK_NULL = -4;
    String BADGE_COUNT = "badge_count";
    String STUDENT_360_VIEW = "student_360_view";
    /**
     * Three distinct consecutive values (0, 1, 2), so a switch over them can treat each case
     * separately.
     */
    int FLAG_LEAVES_TAB = 0;
    int FLAG_HISTORY_TAB = 1;
    int FLAG_LEAVES_HISTORY_TAB = 2;

    /**
     * All four palettes have 12 entries in the same hue order (yellow, blue, green, ... deep
     * orange). Valid indexes are 0 to 11, and index 3 gives the orange entry of each array. A hue
     * added to or removed from one array must be changed in all four, or the indexes stop lining
     * up.
     */
    int[] lightBackgroundColors = new int[]{
            R.color.light_yellow,
            R.color.light_blue,
            R.color.light_green,
            R.color.light_orange,
            R.color.light_lime,
            R.color.light_pink,
            R.color.light_indigo,
            R.color.light_teal,
            R.color.light_red,
            R.color.light_purple,
            R.color.light_light_green,
            R.color.light_deep_orange
    };
    /**
     * Same hue order as lightBackgroundColors, using the list_ resources in place of the light_
     * ones.
     */
    int[] darkBackgroundColors = new int[]{
            R.color.list_yellow,
            R.color.list_blue,
            R.color.list_green,
            R.color.list_orange,
            R.color.list_lime,
            R.color.list_pink,
            R.color.list_indigo,
            R.color.list_teal,
            R.color.list_red,
            R.color.list_purple,
            R.color.list_light_green,
            R.color.list_deep_orange
    };
    /**
     * Index-aligned with the two background arrays. Entries 2 and 10 both hold
     * list_green_on_color, so the green and light green slots share one on-color.
     */
    int[] lightBackgroundOnColors = new int[]{
            R.color.list_yellow_on_color,
            R.color.list_blue_on_color,
            R.color.list_green_on_color,
            R.color.list_orange_on_color,
            R.color.list_lime_on_color,
            R.color.list_pink_on_color,
            R.color.list_indigo_on_color,
            R.color.list_teal_on_color,
            R.color.list_red_on_color,
            R.color.list_purple_on_color,
            R.color.list_green_on_color,
            R.color.list_deep_orange_on_color
    };
    /**
     * Index-aligned with the arrays above. As in lightBackgroundOnColors, entries 2 and 10 resolve
     * to the same green resource.
     */
    int[] textColorsMedium = new int[]{
            R.color.color_on_yellow_emphasis_medium,
            R.color.color_on_blue_emphasis_medium,
            R.color.color_on_green_emphasis_medium,
            R.color.color_on_orange_emphasis_medium,
            R.color.color_on_lime_emphasis_medium,
            R.color.color_on_pink_emphasis_medium,
            R.color.color_on_indigo_emphasis_medium,
            R.color.color_on_teal_emphasis_medium,
            R.color.color_on_red_emphasis_medium,
            R.color.color_on_purple_emphasis_medium,
            R.color.color_on_green_emphasis_medium,
            R.color.color_on_deep_orange_emphasis_medium
    };

    /**
     * Lower-case option keys. A comparison against them is case-sensitive, so "Image" does not
     * match IMAGE.
     */
    interface UploadOptions {
        String IMAGE = "image";
        String FILE = "file";
        String CAMERA = "camera";
        String YOUTUBE = "youtube";
    }

    /**
     * Every code in this group is distinct, and none equals EXAM_RESULT_REQUEST_CODE. That lets
     * one result or permission callback branch on the number alone, so a new code must not reuse
     * any value here.
     */
    interface Requests {
        int EDIT_IMAGE = 207;
        int REQUEST_PICK_FROM_CAMERA = 2;
        int CONTACT_LIST = 201;
        int SEARCH_STUDENT = 202;
        int EDIT_ADDRESS = 203;
        int STUDENT_PROFILE = 204;
        int EDIT_THOUGHT = 206;
        int LOCATION_PERMISSION_REQUEST_CODE = 101;
        int ATOM_PAYMENT_GATEWAY_RESPONSE = 102;
        int ADD_NEW_THOUGHT = 205;
        int SELECT_YOUTUBE_VIDEO_ID = 547;
        int COMPOSE_SMS = 208;
        int PIC_CROP = 209;
        int ADD_GALLERY_IMAGES = 210;
        int ADD_NEW_CIRCULAR = 211;
        int EDIT_CIRCULAR = 213;
        int CLASSES_LIST = 212;
        int ADD_NEW_EVENT = 214;
        int DEPARTMENTS_LIST = 215;
        int EVENT_DETAIL = 216;
        int SUBMIT_ATTENDANCE = 217;
        int FEE_DUE_FILTERS = 218;
        int ACCOUNTS = 219;
        int SELECT_ACCOUNT = 220;
        int SECTION_LIST = 221;
        int STUDENT_LIST = 222;
        int DEPARTMENT_CATEGORIES_LIST = 223;
        int ATTACHMENTS = 224;
        int ADD_NEW_VIDEO_GALLERY = 225;
        int EDIT_VIDEO_GALLERY = 226;
        int ADD_LECTURE = 227;
        int EDIT_LECTURE = 228;
        int VIEW_LECTURE = 229;
        int SUBJECT_SELECTION = 230;
        int SELECT_STAFF = 231;
        int REQUEST_ATTACHMENT_TITLE = 232;
        int APP_PERMISSIONS = 100;
        int REQUEST_PERMISSIONS = 291;
    }

    /**
     * Type strings compared by exact text, with spaces and case intact. "Birthday wish" and
     * "Birthday Wish" would be different types, as seen in Birthdaywish versus
     * TEACHERBIRTHDAYWISH.
     */
    interface NotificationType {
        String FEE = "Fee";
        String ATTENDANCE = "Attendance";
        String HOMEWORK = "Homework";
        String TODAY_HOMEWORK_NOT_UPLOADED = "TodayHomeworkNotUploaded";
        String TODAY_ATTENDANCE_NOT_UPLOADED = "TodayAttendanceNotUploaded";
        String TIMETABLE = "Timetable";
        String Birthdaywish = "Birthday wish";
        String SMS_INBOX = "SMSInbox";
        String CIRCULAR = "Circular";
        String NEWS = "News";
        String EXAM_RESULT = "ExamResult";
        String LEAVE_REQUEST = "LeaveRequest";
        String LIBRARY_BOOK_ISSUE = "Library Book Issue";
        String LIBRARY_BOOKS_HISTORY = "Library Books History";
        String MOTHER_BIRTHDAY_WISH = "Mother Birthday wish";
        String FATHER_BIRTHDAY_WISH = "Father Birthday wish";
        String PARENT_ANNIVERSARY_WISH = "Parent Anniversary wish";
        String TEACHERBIRTHDAYWISH = "Teacher Birthday Wish";
        String SEND_STUCKOFF_NOTIFICATION = "SendStuckOffNotification";
        String REPORT_CARD = "ReportCard";
        String ASSIGNMENT_UPDATED = "Assignment Updated";
        String LECTURE_UPDATED = "Lecture Updated";
        String ASSIGNMENT_CHECKED = "Assignment Checked";
        String LECTURE_STARTED = "Lecture Started";
        String ASSIGNMENT_PUBLISHED = "Assignment Published";
        String LECTURE_PUBLISHED = "Lecture Published";
        String SMS = "SMS";
        String TODAY_STUDENT_BIRTHDAY = "TodayStudentBirthday";
        String TODAY_STAFF_BIRTHDAY = "TodayStaffBirthday";
        String NEW_ACHIEVEMENT = "New Achievement";
        String FEE_REMINDER = "Fee Reminder";
        String STUDENTDMC = "Student Dmc";
        String NEW_LETTER_RECEIVED = "NewLetterReceived";
        String STAFF_ATTENDANCE_UPDATE = "StaffAttendanceUpdate";
        String TEST_PUBLISHED = "TestResultPublished";
        String ASSESSMENT_RESULT = "AssessmentResult";
        String COMMUNICATION = "Communication";
        String CLASSSYLLABUS = "ClassSyllabus";
        String CLASSWORK = "Classwork";
        String NEW_GALLERY = "NewGallery";
        String MEDIA_GALLERY = "NewMediaGallery";
        String ROUTE_ATTENDANCE = "RouteAttendance";
        String VIDEO_GALLERY = "NewVideoGallery";
        String NEW_GATE_PASS = "NewGatePass";
        String THOUGHT = "Thought";
        String DOWNLOADS = "Downloads";
        String ALL_DOWNLOADS = "All Downloads";
        /**
         * Upper-case with an underscore, unlike its neighbours. Only the exact text "STAFF_LEAVE"
         * matches.
         */
        String STAFF_LEAVES = "STAFF_LEAVE";
        String STUDENT_LEAVE_REQUEST = "StudentLeaveRequest";
        String STAFF_LEAVE_UPDATE = "StaffLeaveUpdate";
        String WEEKLY_TESTS = "WeeklyTests";
        String WEEKLY_TEST_RESULT = "WeeklyTestResult";
        String WEEKLY_UPCOMING_TEST = "WeeklyUpcomingTest";
        String NEW_EVENT = "NewEvent";
        String NEW_TEST = "NewTestUploaded";
        String COMPETITION_TEST = "CompetitionTest";

        /**
         * Finer-grained type strings for fee notifications, reached as
         * NotificationType.Fee.FEE_COLLECTED or NotificationType.Fee.FEE_DUE.
         */
        interface Fee {
            String FEE_COLLECTED = "FeeCollected";
            String FEE_DUE = "FeeDue";
        }

        /**
         * Staff-leave type strings kept apart from STAFF_LEAVES and STAFF_LEAVE_UPDATE, whose
         * texts differ from both of these.
         */
        interface StaffLeave {
            String STAFF_LEAVE_CANCELLED = "StaffLeaveRequestCancelled";
            String STAFF_LEAVE_REQUEST = "StaffLeaveRequest";
        }
    }

    /**
     * Each tracker key is a distinct lower-case string, so a single string switch can pick one per
     * vehicle-tracking provider.
     */
    interface Tracker {
        String ADVANCE_VTS_TRACKER = "advance_vts_tracker";
        String APEX_TRACKER = "apex_gps_tracker";
        String ARYAN_VEHICLE_TRACKING = "aryan_tracker";
        String DIG_MY_POSITION_TRACKING = "dmp_tracker";
        String EYELINE_TRACKER = "eyeline_tracker";
        String FLEET_HUNT_GPS_TRACKER = "fleet_hunt_gps_tracker";
        String GLOBE_TRACKER = "globe_tracker";
        String GOLDEN_GPS_TRACKER = "golden_gps_tracker";
        String LETS_TRACK = "lets_track";
        String MILLITRACK_TRACKER = "millitrack_tracker";
        String ONE_QLIK = "one_qlik";
        String ROAD_POINT_TRACKER = "roadpoint_tracker";
        String SECURE_TECH_GPS_TRACKER = "secure_tech_gps_tracker";
        String SMARTTRACK_TRACKER = "smarttrack_tracker";
        String SPEED_TRACK_INDIA = "speed_track_india";
        String VEHICLE_GPS_TRACKER = "vehicle_gps_tracker";
        String V_CONNECT_TRACKER = "v_connect_tracker";
    }

    /**
     * Menu label strings matched by exact text, spaces included. Several match NotificationType
     * values ("News", "Communication", "Downloads", "All Downloads"), so a shared string can serve
     * both groups.
     */
    interface StudentMenu {
        String MY_CLASSMATES_MENU = "Classmates";
        String ONLINE_FEE_PAY_MENU = "Online Fee Pay";
        String REPORT_CARD_MENU = "Report Card";
        String STUDENT_ATTENDANCE_MENU = "Student Attendance";
        String HELP_DESK_MENU = "Help Desk";
        String CHANGE_PWD_MENU = "Change Password";
        String TRANSPORT_MENU = "Transport";
        String TIME_TABLE_MENU = "Time Table";
        String NOTICE_BOARD_MENU = "Notice Board";
        String LIBRARY_MENU = "Library";
        /**
         * Has the same text as LIBRARY_MENU. Java rejects duplicate case labels, so these two
         * can't both be cases of one string switch, and an equality test can't tell them apart.
         */
        String MY_LIBRARY_BOOKS_MENU = "Library";
        String COMPETITION_SCORE_CARD_MENU = "Score Card";
        String COMPETITION_TEST_MENU = "Competition Test";
        String ALL_DOWNLOADS_MENU = "All Downloads";
        String SYLLABUS_MENU = "Syllabus";
        String ADMISSION_ENQUIRY = "Admission Enquiry";
        String ACHIEVEMENTS_MENU = "Achievements";
        String LEAVES_MENU = "Leaves";
        String WEEKLY_TEST_MENU = "Weekly Tests";
        String VIDEO_GALLERY_CATEGORY_MENU = "Video Gallery Category";
        String GALLERY_CATEGORY_MENU = "Gallery Category";
        String VIDEO_GALLERY_MENU = "Video Gallery";
        String DOWNLOADS_MENU = "Downloads";
        String FACEBOOK_MENU = "Facebook";
        String PAY_FEE_ONLINE_MENU = "Pay Fee Online";
        String LEDGER_FEE_MENU = "Ledger";
        String WEBSITE_MENU = "Website";
        String YOUTUBE_MENU = "YouTube";
        String GALLERY_MENU = "Gallery";
        String MEDIA_GALLERY_MENU = "Media Gallery";
        String COMMUNICATION_MENU = "Communication";
        String LECTURES_MENU = "Lectures";
        String CIRCULAR_MENU = "Circulars";
        String EVENT_CALENDAR_MENU = "Event Calendar";
        String CIRCULAR_DETAIL_MENU = "Circular";
        String EXAMINATION_MENU = "Exam Result";
        String PROFILE_MENU = "Profile";
        String SMS_INBOX_MENU = "SMS Inbox";
        String NEWS_MENU = "News";
        String STAFF_ON_LEAVE_MENU = "Staff On Leave";
        String HOMEWORK_MENU = "Homework";
        String CLASSWORK_MENU = "Classwork";
        String ASSIGNMENTS = "Assignments";
        String ENQUIRY_MENU = "Enquiry";
        String WEB_VIEW_LINK = "WebViewLink";
        String WEB_LINK = "WebLink";
        String INSTAGRAM_MENU = "Instagram";
        String TODAYS_THOUGHT_MENU = "Today's Thoughts";
        String FEES_MENU = "Fees";
        String FEE_RECEIPTS = "Fee Receipts";
        String GATE_PASS_MENU = "Gate Pass";
        String STUDENT_PERFORMANCE_MENU = "Student Performance";
        String PAY_CAMPUS_FEE = "PayCampusFee";
        String PAY_FEE_CHALLAN_MENU = "Fee Challan";
        String ATTENDANCE_MENU = "Attendance";
        String PAY_HEAD_WISE_FEE = "PayHeadWiseFee";
        String ONLINE_TEST = "Online Test";
        String BUS_LOCATION_MENU = "Bus Location";
        String LECTURE_SUMMARY = "Lecture Summary";
        String BUS_TRACKING_MENU = "Bus Tracking";
    }

    /**
     * Every identifier is distinct. They are laid out in bands of ten: 1-7 personal, 11-17
     * student, 21-27 staff, 31-35 class work, 41-49 fee, 51-61 media and communication, 71-77 app
     * actions, 101-115 registers and books, plus 201 and the negatives -3 and -2. A new value must
     * avoid all of these.
     */
    interface MenuIdentifier {
        int ADD_USER = -3;
        int MANAGE_USER = -2;
        int DASHBOARD = 1;
        int MY_PROFILE = 2;
        int MY_ATTENDANCE = 3;
        int MY_LEAVE_REQUESTS = 4;
        int THOUGHTS_OF_THE_DAY = 5;
        int COMMUNICATION = 6;
        int MY_TIME_TABLE = 7;
        int STUDENT_LIST = 11;
        int STUDENT_ATTENDANCE = 12;
        int CLASS_ATTENDANCE = 13;
        int STUDENT_LEAVES = 14;
        int STUDENT_BIRTHDAYS = 15;
        int CLASS_TIME_TABLE = 16;
        int STUDENT_SUMMARY = 17;
        int STAFF_LIST = 21;
        int STAFF_ATTENDANCE_MENU = 22;
        int STAFF_DAILY_ATTENDANCE = 23;
        int STAFF_ON_LEAVE = 24;
        int STAFF_BIRTHDAY = 25;
        int STAFF_LEAVE_REQUESTS = 26;
        int STAFF_TIME_TABLE = 27;
        int HOMEWORK = 31;
        int CLASSWORK = 32;
        int CLASS_TEST = 33;
        int DOWNLOADS = 34;
        int SYLLABUS = 35;
        int ACHIEVEMENTS = 57;
        int NEWS = 56;
        int LEAD_LIST = 201;
        int MEDIA_GALLERY = 55;
        int ABOUT = 76;
        int CHANGE_PASSWORD = 75;
        int RATE_US = 74;
        int WEBSITE = 73;
        int FACEBOOK = 72;
        int ABOUT_US = 71;
        int LOGOUT = 77;
        int SCHOOL_COMMUNICATION = 52;
        int THOUGHTS = 51;
        int FEE = 41;
        int SCHOOL_FEE = 42;
        int STUDENT_FEE = 43;
        int FEE_COLLECTION = 44;
        int FEE_DUE = 45;
        int FEE_CONCESSION = 46;
        int FEE_DISCOUNT = 47;
        int ACTIVE_FEE_SUMMARY = 48;
        int CLASS_FEE_SUMMARY = 49;
        int PAYMENT_REGISTER = 102;
        int RECEIPT_REGISTER = 101;
        int INCOME_BOOK = 103;
        int EXPENSE_BOOK = 104;
        int CASH_BOOK = 105;
        int BANK_BOOK = 106;
        int DAY_BOOK = 107;
        int DAY_SUMMARY = 108;
        int ACCOUNT_LEDGER = 109;
        int SMS_INBOX = 110;
        int DISPATCH_REGISTER = 112;
        int LETTER_DIARY = 111;
        int TRIAL_BALANCE = 113;
        int EXAM_RESULT = 115;
        int ALL_DOWNLOADS = 114;
        int VIDEO_GALLERY = 54;
        int GALLERY = 53;
        int SMS = 58;
        int CIRCULAR = 59;
        int EVENT_CALENDAR = 60;
        int BUS_TRACKING = 61;
    }

    /**
     * Key names for cached entries. CURRENT_USER_KEY uses underscore wrapping and FCM_TOKEN upper
     * case, so each must be reused exactly as written.
     */
    interface Cache {
        String USER_LIST = "user_list";
        String OLD_SELECTED_USER_PK = "selected_user_list";
        String CURRENT_USER_KEY = "_current_user_key_";
        String FCM_TOKEN = "FCM_TOKEN";
    }

    /**
     * Map keys for a contact's fields, each one lower-case.
     */
    interface Contact {
        String Name = "name";
        String Mobile = "mobile";
    }

    /**
     * Patterns in the SimpleDateFormat syntax. MM gives a two-digit month number and MMM a short
     * month name, while d leaves the day unpadded (5) where dd pads it (05).
     */
    interface DateFormat {
        String SERVER_DEFAULT = "yyyy-MM-dd";
        String SERVER_DEFAULT_FULL = "yyyy-MM-dd HH:mm:ss";
        String LOCAL_DEFAULT = "dd MM yyyy";
        String LOCAL_DEFAULT_2 = "d MMM yyyy";
        /**
         * hh is the 12-hour clock (01-12) and needs the a marker (AM/PM) to be unambiguous, so the
         * two must stay together.
         */
        String TRACKER_LOCAL_FORMAT = "d MMM yyyy, hh:mm a";
        /**
         * The quotes make 'T' and 'Z' literal text. A trailing Z is therefore matched but not read
         * as a time zone, and the time is taken in whatever zone the formatter is set to.
         */
        String TRACKER_ONEQLICK_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String TRACKER_ONEQLICK_LOCAL = "d MMM yyyy 'at' hh:mm a";
        String TRACKER_SMARTTRACK_SERVER = "yyyy-MM-dd'T'HH:mm:ss";
        /**
         * Here Z is unquoted, so it parses a numeric offset such as +0530. Input ending in a
         * literal Z fails with this pattern, while TRACKER_ONEQLICK_SERVER accepts it.
         */
        String TRACKER_MILLITRACK_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    }

    /**
     * Lower-case platform keys compared by exact text. Any platform other than zoom is grouped
     * under "other".
     */
    interface LiveStreamPlatforms {
        String ZOOM = "zoom";
        String OTHER = "other";
    }

    interface Notification {
        String SENDER_ID = "YOUR_FCM_SENDER_ID";
    }
}
