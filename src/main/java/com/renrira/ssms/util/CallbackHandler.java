/*
 * Subclasses supply the three abstract hooks, and this class decides which one runs. onResponse
 * parses the raw body into the envelope itself, so a read or parse error is redirected into
 * onFailure, which shows a toast and calls failure(Throwable). Exactly one of success or a failure
 * hook runs for each answer.
 */
package com.renrira.ssms.util;

import android.content.Context;

import com.google.gson.Gson;
import com.renrira.ssms.model.ZResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads a raw answer as the envelope and unwraps its data into T; an unsuccessful envelope or
 * HTTP answer goes to failure(Response), a network or parse error to failure(Throwable).
 */
public abstract class CallbackHandler<T> implements Callback<ResponseBody> {

    private final Context context;
    private final boolean showError;
    private final Class<T> type;

    public CallbackHandler(Context context, boolean showError, Class<T> type) {
        this.context = context;
        this.showError = showError;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ZResponse envelope;
        try {
            // body().string() consumes the body, so it is read once, here. A non-2xx answer or a
            // null body leaves the envelope null without throwing.
            envelope = response.isSuccessful() && response.body() != null
                    ? Util.convert(response.body().string(), ZResponse.class) : null;
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        if (envelope != null && envelope.isSuccess()) {
            success(new Gson().fromJson(envelope.getData(), type));
            return;
        }
        // With no envelope, the toast text is taken from the HTTP response. The failure hook still
        // receives the response, not an exception.
        if (showError) {
            Util.showToast(context, envelope != null ? envelope.getMessage() : ZResponse.messageOf(response));
        }
        failure(response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (showError) {
            Util.showToast(context, t.getMessage());
        }
        failure(t);
    }

    protected abstract void failure(Throwable t);

    protected abstract void failure(Response<ResponseBody> response);

    protected abstract void success(T result);
}
