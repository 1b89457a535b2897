package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the envelope's data object to the listener; any failure is shown as a message.
 */
public class JsonObjHttpResponseCallbackAdapter implements Callback<ZResponse> {

    private final Context context;
    private final OnSuccessListener<JsonObject> onSuccessListener;

    public JsonObjHttpResponseCallbackAdapter(Context context, OnSuccessListener<JsonObject> onSuccessListener) {
        this.context = context;
        this.onSuccessListener = onSuccessListener;
    }

    @Override
    public void onResponse(Call<ZResponse> call, Response<ZResponse> response) {
        ZResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            Util.showToast(context, ZResponse.messageOf(response));
        } else if (!body.isSuccess()) {
            Util.showToast(context, body.getMessage());
        } else {
            onSuccessListener.onSuccess(body.getData() != null && body.getData().isJsonObject() ? body.getData().getAsJsonObject() : null);
        }
    }

    @Override
    public void onFailure(Call<ZResponse> call, Throwable t) {
        Util.showToast(context, t.getMessage());
    }
}
