/*
 * A contract for showing a progress message and later hiding it, passed along when accounts are
 * switched.
 */
package com.renrira.ssms.Interfaces;

public interface IProgressIndicator {
    void showProgress(String message);

    void hideProgress();
}
