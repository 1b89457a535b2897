/*
 * Holds height, weight, vision, dental hygiene, blood group and physical disability as a
 * Parcelable copy for the health editor. newInstanceFrom copies them from the profile. The two
 * doubles are parcelled before the five strings.
 */
package com.renrira.ssms.student.edit.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The health section of the profile, edited by EditHealthActivity.
 */
@Getter
@Setter
public class HealthModel implements Parcelable {

    public static final Creator<HealthModel> CREATOR = new Creator<HealthModel>() {
        @Override
        public HealthModel createFromParcel(Parcel in) {
            return new HealthModel(in);
        }

        @Override
        public HealthModel[] newArray(int size) {
            return new HealthModel[size];
        }
    };

    /**
     * Height and weight are written with writeDouble and read with readDouble, ahead of all the
     * string fields.
     */
    private double height;
    private double weight;
    /**
     * These SerializedName annotations set Gson's JSON keys: left_vision, right_vision,
     * dental_hygiene, blood_group and physical_disability.
     */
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

    private HealthModel() {
    }

    /**
     * Reads two doubles and then five strings, in exactly the order writeToParcel wrote them; a
     * change on one side only would mix up the string fields.
     */
    protected HealthModel(Parcel in) {
        height = in.readDouble();
        weight = in.readDouble();
        leftVision = in.readString();
        rightVision = in.readString();
        dentalHygiene = in.readString();
        bloodGroup = in.readString();
        physicalDisability = in.readString();
    }

    /**
     * Copies the seven health values from the profile into a new model; the private constructor
     * leaves this and the Parcel constructor as the only ways to make one.
     */
    public static HealthModel newInstanceFrom(EditableStudentProfile profile) {
        HealthModel model = new HealthModel();
        model.height = profile.getHeight();
        model.weight = profile.getWeight();
        model.leftVision = profile.getLeftVision();
        model.rightVision = profile.getRightVision();
        model.dentalHygiene = profile.getDentalHygiene();
        model.bloodGroup = profile.getBloodGroup();
        model.physicalDisability = profile.getPhysicalDisability();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(height);
        dest.writeDouble(weight);
        dest.writeString(leftVision);
        dest.writeString(rightVision);
        dest.writeString(dentalHygiene);
        dest.writeString(bloodGroup);
        dest.writeString(physicalDisability);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
