/*
 * Routes a Retrofit callback of any body type to success or to one of two failure hooks, and
 * always passes the full Response on rather than unwrapping it. Toasts appear for HTTP errors and
 * for envelopes with "success": false, with no flag to turn them off, but never for network
 * errors.
 */
package com.renrira.ssms.extended;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands on the whole answer; an HTTP error or an envelope with "success": false goes to
 * failure(Response) with its message shown.
 */
public abstract class DataCallback<T> implements Callback<T> {

    private final Context context;

    public DataCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A non-2xx answer always shows a toast before failure(Response).
        if (!response.isSuccessful()) {
            Util.showToast(context, ZResponse.messageOf(response));
            failure(response);
        } else if (body instanceof JsonObject && isUnsuccessful((JsonObject) body)) {
            JsonElement message = ((JsonObject) body).get("message");
            // A missing or JSON-null message falls back to the fixed text "Failed".
            Util.showToast(context, message == null || message.isJsonNull() ? "Failed" : message.getAsString());
            failure(response);
        } else {
            success(response);
        }
    }

    private static boolean isUnsuccessful(JsonObject body) {
        // A missing "success" key counts as success, so {"badge": 3} goes to success; only an
        // explicit false fails.
        return body.has("success") && !body.get("success").getAsBoolean();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // No toast here, unlike the HTTP error paths above.
        failure(t);
    }

    protected abstract void failure(Throwable throwable);

    protected abstract void failure(Response<T> response);

    protected abstract void success(Response<T> response);
}
