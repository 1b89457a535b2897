/*
 * Holds the Aadhaar number, voter card number and family UID as a Parcelable copy for the
 * identification editor. newInstanceFrom copies them from the profile, and the Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package com.renrira.ssms.student.edit.identification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The identification section of the profile, edited by EditIdentityActivity.
 */
@Getter
@Setter
public class IdentityModel implements Parcelable {

    public static final Creator<IdentityModel> CREATOR = new Creator<IdentityModel>() {
        @Override
        public IdentityModel createFromParcel(Parcel in) {
            return new IdentityModel(in);
        }

        @Override
        public IdentityModel[] newArray(int size) {
            return new IdentityModel[size];
        }
    };

    /**
     * Gson uses aadhaar_no, voter_card_no and family_uid as the JSON keys for these three fields.
     */
    @SerializedName("aadhaar_no")
    private String aadhaarNo;
    @SerializedName("voter_card_no")
    private String voterCardNo;
    @SerializedName("family_uid")
    private String familyUid;

    private IdentityModel() {
    }

    /**
     * Order is Aadhaar, voter card, family UID, matching writeToParcel; all are strings, so a
     * change of order would swap values silently.
     */
    protected IdentityModel(Parcel in) {
        aadhaarNo = in.readString();
        voterCardNo = in.readString();
        familyUid = in.readString();
    }

    public static IdentityModel newInstanceFrom(EditableStudentProfile profile) {
        IdentityModel model = new IdentityModel();
        model.aadhaarNo = profile.getAadhaarNo();
        model.voterCardNo = profile.getVoterCardNo();
        // The profile's getter is spelled getFamilyUID, while the model's field is familyUid.
        model.familyUid = profile.getFamilyUID();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aadhaarNo);
        dest.writeString(voterCardNo);
        dest.writeString(familyUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
