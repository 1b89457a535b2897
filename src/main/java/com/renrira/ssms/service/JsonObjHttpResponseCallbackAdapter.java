package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;

/**
 * Hands on the envelope's data object (null when there is none).
 */
public class JsonObjHttpResponseCallbackAdapter extends EnvelopeCallbackAdapter<JsonObject> {

    public JsonObjHttpResponseCallbackAdapter(Context context, OnSuccessListener<JsonObject> onSuccessListener) {
        super(context, onSuccessListener);
    }

    @Override
    protected JsonObject from(JsonElement data) {
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }
}
