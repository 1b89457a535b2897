/*
 * A two-outcome callback: a request reports either a typed result or a Throwable.
 */
package com.renrira.ssms.app.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
