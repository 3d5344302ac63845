/*
 * Callback pair for database work: onSuccess gets null from the add helpers and a copied list from
 * find; onFailure gets the thrown error.
 */
package com.fenrotro.android.database;

public interface OnResultListener {
    void onSuccess(Object data);

    void onFailure(Throwable throwable);
}
