/*
 * Holds the student's email, mobile and phone as a Parcelable copy for the contact editor.
 * newInstancefrom copies the three values from the profile, and the Parcel constructor reads them
 * in the order writeToParcel writes them.
 */
package com.renrira.ssms.student.edit.contactInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The contact section of the profile, edited by EditStudentContactInfoActivity.
 */
@Getter
@Setter
public class ContactInfoModel implements Parcelable {

    /**
     * Android reads this field by name to rebuild ContactInfoModel objects from a Parcel.
     */
    public static final Creator<ContactInfoModel> CREATOR = new Creator<ContactInfoModel>() {
        @Override
        public ContactInfoModel createFromParcel(Parcel in) {
            return new ContactInfoModel(in);
        }

        @Override
        public ContactInfoModel[] newArray(int size) {
            return new ContactInfoModel[size];
        }
    };

    private String email;
    private String mobile;
    private String phone;

    private ContactInfoModel() {
    }

    /**
     * Order is email, mobile, phone, the same as writeToParcel; all three are strings, so swapped
     * order would swap values silently.
     */
    protected ContactInfoModel(Parcel in) {
        email = in.readString();
        mobile = in.readString();
        phone = in.readString();
    }

    public static ContactInfoModel newInstancefrom(EditableStudentProfile profile) {
        ContactInfoModel model = new ContactInfoModel();
        model.email = profile.getEmail();
        model.mobile = profile.getMobile();
        model.phone = profile.getPhone();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
