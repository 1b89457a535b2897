/*
 * Base class for repositories. It builds a Retrofit service of type T through ServiceLoader and
 * reads the signed-in user once, at construction, through Util.getUser. Subclasses create a
 * Call<ZResponse> on service and pass it to enqueueArray or enqueueObject. These run the call
 * asynchronously, with an adapter that wraps the caller's listener.
 */
package com.renrira.ssms.service;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

import retrofit2.Call;

public abstract class AbstractRepository<T> {

    protected final T service;
    protected final Context context;
    protected final User currentUser;

    public AbstractRepository(Context context, Class<T> serviceClass) {
        this.context = context;
        this.service = ServiceLoader.createService(serviceClass);
        this.currentUser = Util.getUser(context);
    }

    public String getUserToken() {
        // Gives an empty string rather than null when no user was loaded or the user has no token.
        return currentUser != null && currentUser.getToken() != null ? currentUser.getToken() : "";
    }

    protected void enqueueArray(Call<ZResponse> call, OnSuccessListener<JsonArray> onSuccessListener) {
        call.enqueue(new JsonArrayHttpResponseCallbackAdapter(context, onSuccessListener));
    }

    protected void enqueueObject(Call<ZResponse> call, OnSuccessListener<JsonObject> onSuccessListener) {
        call.enqueue(new JsonObjHttpResponseCallbackAdapter(context, onSuccessListener));
    }
}
