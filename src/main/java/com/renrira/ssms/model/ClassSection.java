/*
 * Makes sections Parcelable so that lists of them can travel in Intent extras, as
 * AllClassesActivity's "sections" extra does; only pk and name are written to the parcel. list
 * builds an AppService and hands the classSections call to Entity's callService, together with the
 * callback and the array type to decode into.
 */
package com.renrira.ssms.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.Entity;

import retrofit2.Call;

/**
 * A class section such as "6-A"; its name is its display text.
 */
public class ClassSection extends Entity implements Parcelable {
    public static final Creator<ClassSection> CREATOR = new Creator<ClassSection>() {
        @Override
        public ClassSection createFromParcel(Parcel in) {
            return new ClassSection(in);
        }

        @Override
        public ClassSection[] newArray(int size) {
            return new ClassSection[size];
        }
    };
    private long pk;
    private String name;

    /**
     * Fields must be read in the order writeToParcel writes them, pk then name; if the two orders
     * differ, every parcelled section is misread.
     */
    protected ClassSection(Parcel in) {
        pk = in.readLong();
        name = in.readString();
    }

    /**
     * Fetches every class section of the institute.
     */
    public static void list(Context context, String token, Callback<ClassSection[]> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        Call<ZResponse> call = service.classSections("mobile", token);
        // The platform is always sent as "mobile"; decoding into ClassSection[] and delivery to
        // the callback are left to callService.
        callService(context, callback, call, true, ClassSection[].class);
    }

    /**
     * pk is the identity AllClassesActivity uses to match preselected sections against loaded
     * ones.
     */
    public long getPk() {
        return pk;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pk);
        dest.writeString(name);
    }
}
