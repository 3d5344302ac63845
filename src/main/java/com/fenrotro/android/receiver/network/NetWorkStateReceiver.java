/*
 * Classifies the active network as Wi-Fi, mobile or none on each broadcast, and reports the result
 * to one OnNetworkChangeListener and to the shared App.mNetworkState field. Each broadcast is
 * checked on one background thread, which turns the result into a code (1, 2 or 3) and passes it
 * to sendMessage. sendMessage merges quick changes: currentIndex holds the code still waiting in
 * MyHandler, or 0 when none is waiting. MyHandler delivers the code on the looper thread it was
 * created on and then clears currentIndex, so both threads share that field under the receiver's
 * lock.
 */
package com.fenrotro.android.receiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.fenrotro.android.App;
import com.fenrotro.android.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private OnNetworkChangeListener onNetworkChangeListenr;
    private MyHandler myHandler;
    /**
     * One worker thread, so broadcasts are checked one at a time, in the order they arrive.
     */
    ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private int currentIndex;

    public NetWorkStateReceiver(OnNetworkChangeListener onNetworkChangeListenr) {
        this.onNetworkChangeListenr = onNetworkChangeListenr;
        // Handler() binds to the creating thread's Looper, so the receiver must be built on a
        // thread that has one, and the listener callbacks run there.
        myHandler = new MyHandler(this);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
                    // 没有连接网络
                    if (activeNetwork == null || !activeNetwork.isConnected()) {
                        sendMessage(3);
                        return;
                    }

                    // Wi-Fi is tested before cellular, so a network that reports both transports
                    // counts as Wi-Fi; any other transport sends no code.
                    NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.getActiveNetwork());
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // 是wifi网络
                        sendMessage(1);
                        return;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        //是移动网络
                        sendMessage(2);
                        return;
                    }
                } else {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
                    // The older path tests isAvailable rather than isConnected; an available
                    // network of any type other than Wi-Fi or mobile returns without sending a
                    // code.
                    if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                        int type = mNetworkInfo.getType();
                        switch (type) {
                            case ConnectivityManager.TYPE_WIFI:
                                sendMessage(1);
                                break;
                            case ConnectivityManager.TYPE_MOBILE:
                                sendMessage(2);
                                break;
                        }
                        return;
                    }
                    sendMessage(3);
                }
            }
        });
    }

    // 首次变化延迟2秒分发,之后的变化替换待处理的消息并立即分发
    private synchronized void sendMessage(int what) {
        if (currentIndex == 0) {
            currentIndex = what;
            myHandler.sendEmptyMessageDelayed(what, 2000);
        } else {
            // removeMessages drops the queued message with the old code; for example, Wi-Fi (1)
            // waits 2 s, then loss (3) arrives inside that window, so 1 is removed and 3 is posted
            // at once, and the listener sees only NONE.
            myHandler.removeMessages(currentIndex);
            currentIndex = what;
            myHandler.sendEmptyMessageDelayed(what, 0);
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the receiver alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<NetWorkStateReceiver> receiver;

        public MyHandler(NetWorkStateReceiver receiver) {
            this.receiver = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.d("正在使用wifi上网");
                    if (receiver != null && receiver.get() != null && receiver.get().onNetworkChangeListenr != null) {
                        receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.WIFI);
                    }
                    // The global state is updated even when the receiver or its listener is gone.
                    App.mNetworkState = NetworkState.WIFI;
                    break;
                case 2:
                    LogUtils.d("正在使用2G/3G/4G网络");
                    if (receiver != null && receiver.get() != null && receiver.get().onNetworkChangeListenr != null) {
                        receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.MOBILE);
                    }
                    App.mNetworkState = NetworkState.MOBILE;
                    break;
                case 3:
                    LogUtils.d("当前无网络连接");
                    if (receiver != null && receiver.get() != null && receiver.get().onNetworkChangeListenr != null) {
                        receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.NONE);
                    }
                    App.mNetworkState = NetworkState.NONE;
                    break;
            }
            NetWorkStateReceiver stateReceiver = receiver.get();
            if (stateReceiver != null) {
                // Reset under the same lock that sendMessage holds, so the next change waits a
                // fresh 2 seconds instead of replacing a message.
                synchronized (stateReceiver) {
                    stateReceiver.currentIndex = 0;
                }
            }
        }
    }

}
