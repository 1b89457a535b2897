/*
 * Sends a Retrofit call asynchronously and turns its ZResponse envelope into exactly one callback
 * outcome. Three cases go through the shared fail path: an HTTP error or empty body, a network
 * failure, and an envelope with success false for any type other than CallResponse. fail
 * optionally shows a toast and then calls onFailure. On success the data element is parsed into
 * the requested class with a fresh Gson.
 */
package com.renrira.ssms.user.model;

import android.content.Context;

import com.google.gson.Gson;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.util.Util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base of the models that call the server. callService unwraps the envelope into the requested
 * type; a CallResponse gets the envelope's success and message whatever they are.
 */
public class Entity {

    protected static <T> void callService(Context context, Callback<T> callback, Call<ZResponse> call,
                                          boolean showError, Class<T> type) {
        call.enqueue(new retrofit2.Callback<ZResponse>() {
            @Override
            public void onResponse(Call<ZResponse> call, Response<ZResponse> response) {
                ZResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(new Exception(ZResponse.messageOf(response)));
                } else if (type == CallResponse.class) {
                    callback.onSuccess(type.cast(new CallResponse(body.isSuccess(), body.getMessage())));
                } else if (!body.isSuccess()) {
                    fail(new Exception(body.getMessage()));
                } else {
                    callback.onSuccess(new Gson().fromJson(body.getData(), type));
                }
            }

            @Override
            public void onFailure(Call<ZResponse> call, Throwable throwable) {
                fail(throwable);
            }

            // Keeps one order for every failure: the toast first, only when showError is set, then
            // onFailure.
            private void fail(Throwable throwable) {
                if (showError) {
                    Util.showToast(context, throwable.getMessage());
                }
                callback.onFailure(throwable);
            }
        });
    }
}
