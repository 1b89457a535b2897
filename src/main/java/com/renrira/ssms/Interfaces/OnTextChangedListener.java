package com.renrira.ssms.Interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs onTextChanged, so it can be written as a lambda.
 */
public interface OnTextChangedListener extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This is the one abstract method left, which is what lets a lambda implement the interface.
     */
    @Override
    void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    default void afterTextChanged(Editable s) {
    }
}
