package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renrira.ssms.Interfaces.OnSuccessListener;

/**
 * Hands on the envelope's data array (empty when there is none).
 */
public class JsonArrayHttpResponseCallbackAdapter extends EnvelopeCallbackAdapter<JsonArray> {

    public JsonArrayHttpResponseCallbackAdapter(Context context, OnSuccessListener<JsonArray> onSuccessListener) {
        super(context, onSuccessListener);
    }

    @Override
    protected JsonArray from(JsonElement data) {
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }
}
