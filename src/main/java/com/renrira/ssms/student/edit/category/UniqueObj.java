package com.renrira.ssms.student.edit.category;

/**
 * A named choice from the server (religion, caste category, caste, disability); shown by its name.
 */
public class UniqueObj {
    private long pk;
    private String name;

    /**
     * Returns the name, so any list that calls toString shows the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
