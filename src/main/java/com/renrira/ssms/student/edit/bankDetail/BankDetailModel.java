/*
 * Holds the bank name, account number and IFSC code as a Parcelable copy that the bank editor
 * changes. newInstancefrom copies them from the profile, and writeToParcel and the Parcel
 * constructor must keep one field order.
 */
package com.renrira.ssms.student.edit.bankDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The bank section of the profile, edited by EditBankDetailActivity.
 */
@Getter
@Setter
public class BankDetailModel implements Parcelable {

    public static final Creator<BankDetailModel> CREATOR = new Creator<BankDetailModel>() {
        @Override
        public BankDetailModel createFromParcel(Parcel in) {
            return new BankDetailModel(in);
        }

        @Override
        public BankDetailModel[] newArray(int size) {
            return new BankDetailModel[size];
        }
    };

    /**
     * Gson uses bank_name, bank_account_no and bank_ifsc_code as the JSON keys for these three
     * fields.
     */
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_account_no")
    private String bankAccountNo;
    @SerializedName("bank_ifsc_code")
    private String bankIfscCode;

    private BankDetailModel() {
    }

    /**
     * Reads name, account number and then IFSC code, the order writeToParcel writes them; all are
     * strings, so a mismatch would go unnoticed.
     */
    protected BankDetailModel(Parcel in) {
        bankName = in.readString();
        bankAccountNo = in.readString();
        bankIfscCode = in.readString();
    }

    public static BankDetailModel newInstancefrom(EditableStudentProfile profile) {
        BankDetailModel model = new BankDetailModel();
        model.bankName = profile.getBankName();
        model.bankAccountNo = profile.getBankAccountNo();
        // The profile's getter is spelled getBankIFSCCode, while the model's own field is
        // bankIfscCode.
        model.bankIfscCode = profile.getBankIFSCCode();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankAccountNo);
        dest.writeString(bankIfscCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
