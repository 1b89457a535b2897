/*
 * Gson builds this object through the implicit no-argument constructor, so the true initializers
 * run first and only keys present in the JSON overwrite them. Lombok adds getters only.
 */
package com.renrira.ssms.user.student;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.user.model.UserPermissions;

import lombok.Getter;

/**
 * The student's permissions from the user context. A feature missing from the JSON stays enabled;
 * my_profile stays null when the server sends none.
 */
@Getter
public class StudentUserPermissions extends UserPermissions {

    /**
     * DEFAULT is one shared instance with every feature enabled and no profile permission. No
     * setters are generated, so nothing in this class can change it.
     */
    public static final StudentUserPermissions DEFAULT = new StudentUserPermissions();

    @SerializedName("today_thought_enable")
    private boolean todayThoughtEnable = true;
    @SerializedName("homework_enable")
    private boolean homeworkEnable = true;
    @SerializedName("news_enable")
    private boolean newsEnable = true;
    @SerializedName("leave_requests_enable")
    private boolean leaveRequestsEnable = true;
    @SerializedName("attendance_enable")
    private boolean attendanceEnable = true;
    @SerializedName("class_test_enable")
    private boolean classTestEnable = true;
    @SerializedName("exam_result_enable")
    private boolean examResultEnable = true;
    @SerializedName("gallery_enable")
    private boolean galleryEnable = true;
    @SerializedName("video_gallery_enable")
    private boolean videoGalleryEnable = true;
    @SerializedName("media_gallery_enable")
    private boolean mediaGalleryEnable = true;
    @SerializedName("lecture_enabled")
    private boolean lectureEnabled = true;
    @SerializedName("online_test_enable")
    private boolean onlineTestEnable = true;
    /**
     * This field has no default, so code that reads its edit flags must handle null first.
     */
    @SerializedName("my_profile")
    private MyProfilePermission myProfile;
}
