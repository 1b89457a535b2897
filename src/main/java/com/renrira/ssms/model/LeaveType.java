/*
 * Carries a leave type's name and remaining balance between components as a Parcelable, and
 * exposes them through getters only.
 */
package com.renrira.ssms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leave type with the staff member's remaining balance of it, e.g. {"name": "Casual", "balance": 4.5}.
 */
public class LeaveType implements Parcelable {
    public static final Creator<LeaveType> CREATOR = new Creator<LeaveType>() {
        @Override
        public LeaveType createFromParcel(Parcel in) {
            return new LeaveType(in);
        }

        @Override
        public LeaveType[] newArray(int size) {
            return new LeaveType[size];
        }
    };
    private String name;
    private double balance;

    /**
     * Reads name then balance, the exact order writeToParcel uses; the two methods must change
     * together.
     */
    protected LeaveType(Parcel in) {
        name = in.readString();
        balance = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public double getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A change to this order must be matched in the parcel constructor above.
        parcel.writeString(name);
        parcel.writeDouble(balance);
    }
}
