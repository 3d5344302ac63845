/*
 * Listens for connectivity broadcasts, classifies the active network as Wi-Fi, mobile or none on
 * one background thread, and reports it through a Handler on the Looper of the thread that created
 * the receiver. The worker posts code 1, 2 or 3 via sendMessage; MyHandler maps the code to a
 * NetworkState, calls the listener, stores it in App.mNetworkState and resets currentIndex to 0,
 * so the next change is treated as a first one again.
 */
package com.fenreto.android.receiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.fenreto.android.App;
import com.fenreto.android.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkStateReceiver extends BroadcastReceiver{

    private OnNetworkChangeListener onNetworkChangeListenr;
    private int currentIndex;
    private MyHandler myHandler;

    public NetWorkStateReceiver(OnNetworkChangeListener onNetworkChangeListenr) {
        this.onNetworkChangeListenr = onNetworkChangeListenr;
        myHandler = new MyHandler(this);
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // On API 23 and above the transport comes from the active network's
                // NetworkCapabilities; a connected network with neither Wi-Fi nor cellular
                // transport, such as Ethernet, sends no message.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        sendMessage(3);
                    } else {
                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            sendMessage(1);
                        }else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            sendMessage(2);
                        }
                    }
                } else {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                    // Older versions switch on the NetworkInfo type; an available network of any
                    // other type also sends no message.
                    if (activeNetworkInfo != null&&activeNetworkInfo.isAvailable()) {
                        switch (activeNetworkInfo.getType()){
                            case ConnectivityManager.TYPE_MOBILE:
                                sendMessage(2);
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                sendMessage(1);
                                break;
                        }
                    } else {
                        sendMessage(3);
                    }
                }
            }
        });
    }

    //延迟的message
    private synchronized void sendMessage(int index) {
        // A change arriving while one is pending cancels it and reports the new state at once,
        // e.g. Wi-Fi and then no network within 2 s delivers only code 3; the first change after
        // an idle spell waits 2 s.
        if (currentIndex != 0) {
            //防止消息变成一直发送
            myHandler.removeMessages(currentIndex);
            currentIndex = index;
            myHandler.sendEmptyMessageDelayed(index, 0);
        } else {
            currentIndex = index;
            //延迟message（2s），是为了第一个网络状态成功切换
            myHandler.sendEmptyMessageDelayed(index, 2 * 1000);
        }
    }

    /**
     * One thread, so broadcasts are classified one at a time in arrival order.
     */
    ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the receiver alive.
         */
        private WeakReference<NetWorkStateReceiver> receiver;
        public MyHandler(NetWorkStateReceiver netStateReceiver) {
            receiver = new WeakReference<>(netStateReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.d("正在使用wifi上网");
                    receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.WIFI);
                    App.mNetworkState = NetworkState.WIFI;
                    break;
                case 2:
                    LogUtils.d("正在使用2G/3G/4G网络");
                    receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.MOBILE);
                    App.mNetworkState = NetworkState.MOBILE;
                    break;
                case 3:
                    LogUtils.d("当前无网络连接");
                    receiver.get().onNetworkChangeListenr.onChangeListener(NetworkState.NONE);
                    App.mNetworkState = NetworkState.NONE;
                    break;
            }
            // Locks the receiver, the same monitor sendMessage holds, so the reset cannot
            // interleave with a new message being queued.
            synchronized (receiver.get()) {
                receiver.get().currentIndex = 0;
            }
        }
    }

}
