/*
 * Bridges a Retrofit call that answers with the ZResponse envelope to three subclass hooks.
 * Retrofit invokes onResponse or onFailure once per call; the first picks success or
 * failure(Response), and the second always ends in failure(Throwable). Any toast is shown before
 * the hook, and each kind is gated by its own constructor flag, so a caller can show server errors
 * while staying quiet on network errors.
 */
package com.renrira.ssms.extended;

import android.content.Context;

import com.google.gson.Gson;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps the envelope's data into T; an unsuccessful envelope or HTTP answer goes to
 * failure(Response), a network error to failure(Throwable), each shown as a message when asked.
 */
public abstract class CallbackHandlerImpl<T> implements Callback<ZResponse> {

    private final Context context;
    /**
     * Gates only the toast in onResponse; failure(Response) is called either way.
     */
    private final boolean showErrorMessage;
    /**
     * Gates only the toast in onFailure, which shows the throwable's message.
     */
    private final boolean showNetworkError;
    private final Class<T> type;

    public CallbackHandlerImpl(Context context, boolean showErrorMessage, boolean showNetworkError, Class<T> type) {
        this.context = context;
        this.showErrorMessage = showErrorMessage;
        this.showNetworkError = showNetworkError;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ZResponse> call, Response<ZResponse> response) {
        ZResponse body = response.body();
        // All three must hold: HTTP 200 with "success": false still fails, and so does a 2xx whose
        // body could not be parsed.
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            // Gson maps the data element to the class given at construction; when data is absent,
            // fromJson returns null and success receives null.
            success(new Gson().fromJson(body.getData(), type));
            return;
        }
        if (showErrorMessage) {
            // With a parsed body, the envelope's own message is shown; otherwise the text comes
            // from the HTTP error body or the status line.
            Util.showToast(context, body != null ? body.getMessage() : ZResponse.messageOf(response));
        }
        failure(response);
    }

    @Override
    public void onFailure(Call<ZResponse> call, Throwable t) {
        if (showNetworkError) {
            Util.showToast(context, t.getMessage());
        }
        failure(t);
    }

    protected abstract void failure(Throwable error);

    protected abstract void failure(Response<ZResponse> response);

    protected abstract void success(T result);
}
