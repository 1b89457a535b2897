/*
 * A one-method callback with a typed result and, unlike Callback, no failure path.
 */
package com.renrira.ssms.Interfaces;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
