package com.renrira.ssms.Interfaces;

import android.widget.EditText;

/**
 * Sets up how an EditText is edited, e.g. through a date picker or a drop-down list.
 */
public interface EditTextConfiguration {
    /**
     * Works only through the field passed in and returns nothing, so any effect lands on that
     * field.
     */
    void configure(EditText editText);
}
