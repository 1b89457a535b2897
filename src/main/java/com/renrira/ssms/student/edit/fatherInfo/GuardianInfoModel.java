/*
 * Holds one parent's details, either the father's or the mother's, as a Parcelable that the
 * guardian editor changes. newInstancefrom picks the profile's father or mother getters by type.
 * writeToParcel writes the type first, as its enum name, and then the ten detail fields, and the
 * Parcel constructor reads them back in that same order. The type is kept across parcelling but
 * left out of JSON.
 */
package com.renrira.ssms.student.edit.fatherInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The father's or the mother's section of the profile, by type. Its JSON keys carry no
 * father_/mother_ prefix; the type (not sent) decides which parent the update is for.
 */
@Getter
@Setter
public class GuardianInfoModel implements Parcelable {

    public static final Creator<GuardianInfoModel> CREATOR = new Creator<GuardianInfoModel>() {
        @Override
        public GuardianInfoModel createFromParcel(Parcel in) {
            return new GuardianInfoModel(in);
        }

        @Override
        public GuardianInfoModel[] newArray(int size) {
            return new GuardianInfoModel[size];
        }
    };

    /**
     * transient keeps Gson from writing the type into JSON, but writeToParcel still stores it, so
     * it survives the trip to the editor.
     */
    private transient GuardianType type;
    private String salutation;
    private String name;
    /**
     * Parcelled with writeInt and readInt between name and email; the editor shows it as text and
     * stores it back as an int.
     */
    private int age;
    private String email;
    private String phone;
    private String qualification;
    private String occupation;
    @SerializedName("annual_income")
    private String annualIncome;
    @SerializedName("aadhaar_id")
    private String aadhaarId;
    /**
     * The shown editor does not edit image, but it is copied from the profile and parcelled, so it
     * keeps its value through the round trip.
     */
    private String image;

    private GuardianInfoModel() {
    }

    protected GuardianInfoModel(Parcel in) {
        // valueOf turns the stored name back into FATHER or MOTHER, and it throws if the name
        // matches neither. The type must be read first because writeToParcel writes it first.
        type = GuardianType.valueOf(in.readString());
        salutation = in.readString();
        name = in.readString();
        age = in.readInt();
        email = in.readString();
        phone = in.readString();
        qualification = in.readString();
        occupation = in.readString();
        annualIncome = in.readString();
        aadhaarId = in.readString();
        image = in.readString();
    }

    /**
     * Picks the getters by type. For example, newInstancefrom(GuardianType.MOTHER, profile) sets
     * name from getMotherName and age from getMotherAge. Any type other than FATHER takes the
     * mother's branch.
     */
    public static GuardianInfoModel newInstancefrom(GuardianType type, EditableStudentProfile profile) {
        GuardianInfoModel model = new GuardianInfoModel();
        model.type = type;
        if (type == GuardianType.FATHER) {
            model.salutation = profile.getFatherSalutation();
            model.name = profile.getFatherName();
            model.age = profile.getFatherAge();
            model.email = profile.getFatherEmail();
            model.phone = profile.getFatherPhone();
            model.qualification = profile.getFatherQualification();
            model.occupation = profile.getFatherOccupation();
            model.annualIncome = profile.getFatherAnnualIncome();
            model.aadhaarId = profile.getFatherAadhaarID();
            model.image = profile.getFatherImage();
        } else {
            model.salutation = profile.getMotherSalutation();
            model.name = profile.getMotherName();
            model.age = profile.getMotherAge();
            model.email = profile.getMotherEmail();
            model.phone = profile.getMotherPhone();
            model.qualification = profile.getMotherQualification();
            model.occupation = profile.getMotherOccupation();
            model.annualIncome = profile.getMotherAnnualIncome();
            model.aadhaarId = profile.getMotherAadhaarID();
            model.image = profile.getMotherImage();
        }
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum by name so the Parcel constructor can restore it with valueOf.
        dest.writeString(type.name());
        dest.writeString(salutation);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(qualification);
        dest.writeString(occupation);
        dest.writeString(annualIncome);
        dest.writeString(aadhaarId);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
