/*
 * Callback pair for the Realm helper: onSuccess gets a result or null, and onFailure gets the
 * error.
 */
package com.fenreto.android.database;

public interface OnResultListener {
    void onSuccess(Object obj);
    void onFailure(Throwable throwable);
}
