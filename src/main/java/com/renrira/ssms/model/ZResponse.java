package com.renrira.ssms.model;

import com.google.gson.JsonElement;
import com.renrira.ssms.util.Util;

import retrofit2.Response;

/**
 * The server's envelope: whether the call succeeded, its message and its payload.
 */
public class ZResponse {
    private boolean success;
    private String message;
    private JsonElement data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * The message of an unsuccessful HTTP answer: the envelope's message when the error body holds
     * one, else the status line.
     */
    public static String messageOf(Response<?> response) {
        try {
            // string() consumes the body, so it can be read only once. A null errorBody or a parse
            // error falls through to the status line.
            ZResponse error = Util.convert(response.errorBody().string(), ZResponse.class);
            if (error != null && error.getMessage() != null) {
                return error.getMessage();
            }
        } catch (Exception ignored) {
        }
        // e.g. "HTTP 404 Not Found".
        return "HTTP " + response.code() + " " + response.message();
    }
}
