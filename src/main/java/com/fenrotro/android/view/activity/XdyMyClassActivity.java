/*
 * Subclass of XdyClassActivity that shields creation from exceptions and closes itself when the
 * page sends a "quit" call through js2Native.
 */
package com.fenrotro.android.view.activity;

import android.os.Bundle;

import com.xdy.libclass.activities.XdyClassActivity;

public class XdyMyClassActivity extends XdyClassActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception from the parent's setup is printed and swallowed, so the activity stays
        // open in whatever state the parent reached.
        try{
            super.onCreate(savedInstanceState);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void js2Native(String method, String params) {
        super.js2Native(method, params);
        if ("refresh".equals(method)){
        }else if("quit".equals(method)){
            finish();
        }
    }
}
