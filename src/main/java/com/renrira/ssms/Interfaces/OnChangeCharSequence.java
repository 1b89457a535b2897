/*
 * A one-method callback that receives changed text and can be written as a lambda.
 */
package com.renrira.ssms.Interfaces;

public interface OnChangeCharSequence {
    void onChange(CharSequence charSequence);
}
