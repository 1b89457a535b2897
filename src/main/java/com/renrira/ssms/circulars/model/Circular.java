/*
 * Holds one circular's fields and wraps its four server calls. Each static method builds an
 * AppService through ServiceLoader and passes "mobile" and the caller's token along with its own
 * arguments. It then hands the call to the inherited callService with the class to read the reply
 * as: a Circular array for a page of the list, and a single Circular for detail, add and update.
 * add sends every field except pk, while update also sends pk, which has no setter here.
 */
package com.renrira.ssms.circulars.model;

import android.content.Context;

import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.user.model.Entity;

import retrofit2.Call;

/**
 * A circular as the server sends it; date is "yyyy-MM-dd" and month a month name such as
 * "January".
 */
public class Circular extends Entity {
    /**
     * Sent by update and collected by the list adapter for deletion, but never sent by add.
     */
    private long pk;
    private String title;
    private String description;
    private String date;
    private boolean public_show;
    private String month;

    /**
     * Fetches one page of circulars, limit items starting at offset.
     */
    public static void circulars(Context context, String token, int offset, int limit, Callback<Circular[]> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        Call<ZResponse> call = service.circulars("mobile", token, offset, limit);
        // The flag is false here, while detail, add and update pass true.
        callService(context, callback, call, false, Circular[].class);
    }

    /**
     * The detail, add and update calls show the server's message themselves when they fail.
     */
    public static void detail(Context context, String token, long pk, Callback<Circular> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        Call<ZResponse> call = service.circularDetail("mobile", token, pk);
        callService(context, callback, call, true, Circular.class);
    }

    /**
     * Sends the given circular's fields as a new circular; the callback gets the saved circular.
     */
    public static void add(Context context, String token, Circular circular, Callback<Circular> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        // Every field but pk goes in, in this order: title, description, date, public_show, month.
        Call<ZResponse> call = service.addCircular("mobile", token, circular.title, circular.description,
                circular.date, circular.public_show, circular.month);
        callService(context, callback, call, true, Circular.class);
    }

    public static void update(Context context, String token, Circular circular, Callback<Circular> callback) {
        AppService service = ServiceLoader.createService(AppService.class);
        // Takes the same arguments as add, with pk inserted after the token to name the circular
        // to change.
        Call<ZResponse> call = service.updateCircular("mobile", token, circular.pk, circular.title,
                circular.description, circular.date, circular.public_show, circular.month);
        callService(context, callback, call, true, Circular.class);
    }

    public long getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isPublic_show() {
        return public_show;
    }

    public void setPublic_show(boolean public_show) {
        this.public_show = public_show;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
