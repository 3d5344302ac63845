/*
 * Opens a class one second after launch. onCreate posts a delayed message, and the handler then
 * asks XdyClassEngine to join a class at a fixed address, displayed in XdyMyClassActivity.
 */
package com.fenrotro.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.xdy.libclass.XdyClassEngine;

public class XdyTestActivity extends Activity{
    int waitTimes = 0;
    public static final int MSG_OPEN_TEST_URL = 0;
    /**
     * Built on the main thread, so this Handler uses the main looper and handleMessage runs there.
     */
    private Handler mTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_TEST_URL:
                    XdyClassEngine.getInstance().joinClass(XdyTestActivity.this, XdyMyClassActivity.class,
                            "https://pclive.xuedianyun.com/xdyclass/");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //模拟异步过程，1秒后进入教室
        mTestHandler.sendEmptyMessageDelayed(MSG_OPEN_TEST_URL, 1000);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

}
