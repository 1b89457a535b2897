/*
 * Holds first and last name, gender, date of birth and place of birth as a Parcelable copy of the
 * profile's personal section. newInstancefrom copies the five strings. writeToParcel and the
 * Parcel constructor share one field order, and Gson renames three of the fields.
 */
package com.renrira.ssms.student.edit.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The personal section of the profile, edited by EditStudentPersonalInfoActivity.
 */
@Getter
@Setter
public class PersonalInfoModel implements Parcelable {

    public static final Creator<PersonalInfoModel> CREATOR = new Creator<PersonalInfoModel>() {
        @Override
        public PersonalInfoModel createFromParcel(Parcel in) {
            return new PersonalInfoModel(in);
        }

        @Override
        public PersonalInfoModel[] newArray(int size) {
            return new PersonalInfoModel[size];
        }
    };

    /**
     * Gson writes first_name and last_name for these two fields.
     */
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String gender;
    /** yyyy-MM-dd */
    private String dob;
    /**
     * Named placeOfBirth here, but Gson writes it as birth_place, and newInstancefrom fills it
     * from getBirthPlace.
     */
    @SerializedName("birth_place")
    private String placeOfBirth;

    private PersonalInfoModel() {
    }

    /**
     * Reads first name, last name, gender, date of birth and place of birth in the order
     * writeToParcel wrote them; all are strings, so a change of order would swap them silently.
     */
    protected PersonalInfoModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        gender = in.readString();
        dob = in.readString();
        placeOfBirth = in.readString();
    }

    public static PersonalInfoModel newInstancefrom(EditableStudentProfile profile) {
        PersonalInfoModel model = new PersonalInfoModel();
        model.firstName = profile.getFirstName();
        model.lastName = profile.getLastName();
        model.gender = profile.getGender();
        // The date string is copied as it is, with no parsing or reformatting.
        model.dob = profile.getDob();
        model.placeOfBirth = profile.getBirthPlace();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeString(dob);
        dest.writeString(placeOfBirth);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
