/*
 * Pairs a title with a message text; neither field has a setter.
 */
package com.renrira.ssms.model;

public class Alert {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
