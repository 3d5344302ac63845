// Stand-in for Matisse (IncapableCause): why a picked item was refused, shown to the user.
package com.zhihu.matisse.internal.entity;

/** The message a filter gives for an item it refuses. */
public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
