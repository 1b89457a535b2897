/*
 * Carries whether a call succeeded along with its message; both are fixed at construction and only
 * readable afterwards.
 */
package com.renrira.ssms.model;

public class CallResponse {
    private boolean success;
    private String message;

    public CallResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
