/*
 * Lombok's @Getter generates an is-getter for each boolean, such as isMyPhotoChangeEnable. No
 * field has an initializer, so every edit stays disabled unless the server sends true for its key.
 * That is the opposite default from the feature flags in StudentUserPermissions.
 */
package com.renrira.ssms.user.student;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Which parts of the student's own profile may be edited ("my_profile" of the student permissions).
 */
@Getter
public class MyProfilePermission {
    /**
     * The keys mix the "enable" and "enabled" suffixes. Each must match the server's spelling
     * exactly, or Gson leaves the flag false.
     */
    @SerializedName("my_photo_change_enable")
    private boolean myPhotoChangeEnable;
    @SerializedName("edit_personal_info_enabled")
    private boolean editPersonalInfoEnabled;
    @SerializedName("edit_contact_info_enabled")
    private boolean editContactInfoEnabled;
    @SerializedName("edit_father_info_enabled")
    private boolean editFatherInfoEnabled;
    @SerializedName("edit_mother_info_enabled")
    private boolean editMotherInfoEnabled;
    @SerializedName("edit_category_info_enabled")
    private boolean editCategoryInfoEnabled;
    @SerializedName("edit_health_info_enabled")
    private boolean editHealthInfoEnabled;
    @SerializedName("edit_address_info_enabled")
    private boolean editAddressInfoEnabled;
    @SerializedName("edit_bank_info_enabled")
    private boolean editBankInfoEnabled;
    @SerializedName("edit_identification_info_enabled")
    private boolean editIdentificationInfoEnabled;
}
