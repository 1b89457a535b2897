package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the envelope's data, as T, to the listener; an unsuccessful envelope, an HTTP error or a
 * network error is shown as a message instead.
 */
abstract class EnvelopeCallbackAdapter<T> implements Callback<ZResponse> {

    private final Context context;
    private final OnSuccessListener<T> onSuccessListener;

    EnvelopeCallbackAdapter(Context context, OnSuccessListener<T> onSuccessListener) {
        this.context = context;
        this.onSuccessListener = onSuccessListener;
    }

    protected abstract T from(JsonElement data);

    @Override
    public void onResponse(Call<ZResponse> call, Response<ZResponse> response) {
        ZResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            Util.showToast(context, ZResponse.messageOf(response));
        } else if (!body.isSuccess()) {
            Util.showToast(context, body.getMessage());
        } else {
            onSuccessListener.onSuccess(from(body.getData()));
        }
    }

    @Override
    public void onFailure(Call<ZResponse> call, Throwable t) {
        Util.showToast(context, t.getMessage());
    }
}
