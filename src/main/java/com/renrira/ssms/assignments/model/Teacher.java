/*
 * A teacher the server lists for the assignment form. list fetches them with the token through
 * AppService and Entity's callService. toString returns the name, because ArrayAdapter displays
 * each item's toString in the spinner.
 */
package com.renrira.ssms.assignments.model;

import android.content.Context;

import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.Entity;

import retrofit2.Call;

/**
 * A teacher an assignment can be given under; its name is its display text.
 */
public class Teacher extends Entity {
    private long pk;
    private String name;

    public static void list(Context context, String token, Callback<Teacher[]> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        Call<ZResponse> call = service.teachers("mobile", token);
        callService(context, callback, call, true, Teacher[].class);
    }

    public long getPk() {
        return pk;
    }

    @Override
    public String toString() {
        return name;
    }
}
