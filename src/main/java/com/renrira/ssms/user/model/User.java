/*
 * Holds the user fields as Gson parses them, plus three static calls that go through
 * Entity.callService. Each call creates an AppService from ServiceLoader, passes the client type
 * "mobile" and sets showError to false, so no toast appears and callers must report errors
 * themselves. signIn and reInitialise return the envelope's data as a JsonObject. registerDevice
 * asks for CallResponse, so a refusal by the server arrives through onSuccess.
 */
package com.renrira.ssms.user.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.CallResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;

/**
 * A signed-in user as the server describes it and as it is cached on the device.
 */
public class User extends Entity {
    private long pk;
    private long user_pk;
    private String name;
    private String role;
    private String photo;
    private String token;
    /**
     * Both version numbers are plain ints from the server, and a missing key leaves them 0.
     */
    private int latest_app_version;
    private int min_required_version;
    private boolean verified;
    private JsonObject branch;

    public static void signIn(Context context, String username, String password, Callback<JsonObject> callback) {
        callService(context, callback, ServiceLoader.createService(AppService.class).login("mobile", username, password), false, JsonObject.class);
    }

    /**
     * Fetches the user's context for the token; branch and session may be null for the user's
     * current ones.
     */
    public static void reInitialise(Context context, String token, String branchPk, String sessionPk, Callback<JsonObject> callback) {
        callService(context, callback, ServiceLoader.createService(AppService.class).userContext("mobile", token, branchPk, sessionPk), false, JsonObject.class);
    }

    public static void registerDevice(Context context, String token, String device, String users, Callback<CallResponse> callback) {
        callService(context, callback, ServiceLoader.createService(AppService.class).registerDevice("mobile", token, device, users), false, CallResponse.class);
    }

    public long getPk() {
        return pk;
    }

    public long getUser_pk() {
        return user_pk;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * This is the only setter, so the photo is the one field that can change after parsing.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getToken() {
        return token;
    }

    public int getLatest_app_version() {
        return latest_app_version;
    }

    public int getMin_required_version() {
        return min_required_version;
    }

    public JsonObject getBranch() {
        return branch;
    }
}
