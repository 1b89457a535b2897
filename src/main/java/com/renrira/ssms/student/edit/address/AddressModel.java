/*
 * Holds the profile's address, city, state and PIN code as a separate copy that an editor screen
 * can change and that Android can pass between components as a Parcelable. newInstancefrom fills
 * it from an EditableStudentProfile. writeToParcel flattens it, and CREATOR rebuilds it through
 * the Parcel constructor.
 */
package com.renrira.ssms.student.edit.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The address section of the profile, edited by EditAddressActivity.
 */
@Getter
@Setter
public class AddressModel implements Parcelable {

    /**
     * Android finds this static field by name when it rebuilds an AddressModel, or an array of
     * them, from a Parcel.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    private String address;
    private String city;
    private String state;
    /**
     * Gson reads and writes this field under the key pin_code, not under the field's own name.
     */
    @SerializedName("pin_code")
    private String pinCode;

    private AddressModel() {
    }

    /**
     * Reads address, city, state and PIN code in the same order writeToParcel wrote them; because
     * all four are strings, a change of order on one side would swap values rather than fail.
     */
    protected AddressModel(Parcel in) {
        address = in.readString();
        city = in.readString();
        state = in.readString();
        pinCode = in.readString();
    }

    public static AddressModel newInstancefrom(EditableStudentProfile profile) {
        AddressModel model = new AddressModel();
        model.address = profile.getAddress();
        model.city = profile.getCity();
        model.state = profile.getState();
        model.pinCode = profile.getPinCode();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(pinCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
