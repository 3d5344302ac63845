/*
 * Stand-in for the baijiayun group-class UI SDK (com.baijiayun.groupclassui), a live-class system
 * that cannot be had here. Opens a plain room screen for the class code and user name, or tells
 * the listener why it cannot.
 */
package com.baijiayun.groupclassui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Entry point for entering a class room.
 */
public class InteractiveClassUI {

    /** Told when the room cannot be entered. */
    public interface InteractiveClassEnterRoomListener {
        void onError(String s);
    }

    /** Opens the room of the class code for the user name; an empty code is an error. */
    public static void enterRoom(Context context, String code, String name, InteractiveClassEnterRoomListener listener) {
        if (TextUtils.isEmpty(code)) {
            if (listener != null) {
                listener.onError("参加码不能为空");
            }
            return;
        }
        Intent intent = new Intent(context, InteractiveClassRoomActivity.class);
        intent.putExtra(InteractiveClassRoomActivity.EXTRA_CODE, code);
        intent.putExtra(InteractiveClassRoomActivity.EXTRA_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
