/*
 * Enum of the two app modules, each carrying its lowercase name for getName.
 */
package com.renrira.ssms.app.model;

public enum Module {
    STAFF("staff"),
    STUDENT("student");

    private final String name;

    Module(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
