/*
 * Holds religion, category, caste and the BPL flag as a Parcelable copy of that part of the
 * profile. newInstancefrom fills it, and writeToParcel and the Parcel constructor use one fixed
 * order with the flag last.
 */
package com.renrira.ssms.student.edit.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrira.ssms.student.edit.EditableStudentProfile;

import lombok.Getter;
import lombok.Setter;

/**
 * The religion, category, caste and BPL section of the profile, edited by EditCategoryActivity.
 */
@Getter
@Setter
public class CategoryModel implements Parcelable {

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    private String religion;
    private String category;
    private String caste;
    /**
     * Written to a Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean bpl;

    private CategoryModel() {
    }

    protected CategoryModel(Parcel in) {
        religion = in.readString();
        category = in.readString();
        caste = in.readString();
        // Any byte other than 0 reads back as true, which matches the 1 that writeToParcel stores
        // for a set flag.
        bpl = in.readByte() != 0;
    }

    public static CategoryModel newInstancefrom(EditableStudentProfile profile) {
        CategoryModel model = new CategoryModel();
        model.religion = profile.getReligion();
        model.category = profile.getCategory();
        model.caste = profile.getCaste();
        model.bpl = profile.isBPL();
        return model;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(religion);
        dest.writeString(category);
        dest.writeString(caste);
        dest.writeByte((byte) (bpl ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
