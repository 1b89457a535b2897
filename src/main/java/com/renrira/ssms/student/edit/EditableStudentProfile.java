package com.renrira.ssms.student.edit;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.Entity;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * The signed-in student's profile as the edit screens show it. Serializable so the updated profile
 * can travel in the profile-update broadcast.
 */
@Getter
public class EditableStudentProfile extends Entity implements Serializable {

    private String image;
    @SerializedName("father_image")
    private String fatherImage;
    @SerializedName("mother_image")
    private String motherImage;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String gender;
    /** yyyy-MM-dd */
    private String dob;
    @SerializedName("birth_place")
    private String birthPlace;

    private String email;
    private String mobile;
    private String phone;

    @SerializedName("father_salutation")
    private String fatherSalutation;
    @SerializedName("father_name")
    private String fatherName;
    @SerializedName("father_age")
    private int fatherAge;
    @SerializedName("father_email")
    private String fatherEmail;
    @SerializedName("father_phone")
    private String fatherPhone;
    @SerializedName("father_qualification")
    private String fatherQualification;
    @SerializedName("father_occupation")
    private String fatherOccupation;
    @SerializedName("father_annual_income")
    private String fatherAnnualIncome;
    @SerializedName("father_aadhaar_id")
    private String fatherAadhaarID;

    @SerializedName("mother_salutation")
    private String motherSalutation;
    @SerializedName("mother_name")
    private String motherName;
    @SerializedName("mother_age")
    private int motherAge;
    @SerializedName("mother_email")
    private String motherEmail;
    @SerializedName("mother_phone")
    private String motherPhone;
    @SerializedName("mother_qualification")
    private String motherQualification;
    @SerializedName("mother_occupation")
    private String motherOccupation;
    @SerializedName("mother_annual_income")
    private String motherAnnualIncome;
    @SerializedName("mother_aadhaar_id")
    private String motherAadhaarID;

    private String religion;
    private String category;
    private String caste;
    @Getter(AccessLevel.NONE)
    private boolean bpl;

    private double height;
    private double weight;
    @SerializedName("left_vision")
    private String leftVision;
    @SerializedName("right_vision")
    private String rightVision;
    @SerializedName("dental_hygiene")
    private String dentalHygiene;
    @SerializedName("blood_group")
    private String bloodGroup;
    @SerializedName("physical_disability")
    private String physicalDisability;

    private String address;
    private String city;
    private String state;
    @SerializedName("pin_code")
    private String pinCode;

    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_account_no")
    private String bankAccountNo;
    @SerializedName("bank_ifsc_code")
    private String bankIFSCCode;

    @SerializedName("aadhaar_no")
    private String aadhaarNo;
    @SerializedName("voter_card_no")
    private String voterCardNo;
    @SerializedName("family_uid")
    private String familyUID;

    public boolean isBPL() {
        return bpl;
    }

    public static void fetchProfile(Context context, String token, Callback<EditableStudentProfile> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        callService(context, callback, service.studentProfile("mobile", token), false, EditableStudentProfile.class);
    }

    /**
     * Saves one section: type is the editor's update type, data its model as a JSON object string.
     * The server answers the whole updated profile.
     */
    public static void updateProfile(Context context, String token, String type, String data, Callback<EditableStudentProfile> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        callService(context, callback, service.updateStudentProfile("mobile", token, type, data), false, EditableStudentProfile.class);
    }
}
