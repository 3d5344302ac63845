/*
 * Loader styles; NORMAL is the only constant.
 */
package com.fenrotro.android.utils;

public enum LoaderStyle {
    NORMAL
}
