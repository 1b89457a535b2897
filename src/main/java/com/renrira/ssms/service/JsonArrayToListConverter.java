package com.renrira.ssms.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.renrira.ssms.Interfaces.OnSuccessListener;

import java.lang.reflect.Type;

/**
 * Converts a JSON array into the listener's list type.
 */
public class JsonArrayToListConverter<T> implements OnSuccessListener<JsonArray> {

    private final OnSuccessListener<T> onSuccessListener;
    private final Type type;

    public JsonArrayToListConverter(OnSuccessListener<T> onSuccessListener, Type type) {
        this.onSuccessListener = onSuccessListener;
        this.type = type;
    }

    @Override
    public void onSuccess(JsonArray jsonArray) {
        onSuccessListener.onSuccess(new Gson().fromJson(jsonArray, type));
    }
}
