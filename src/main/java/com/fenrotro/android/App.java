package com.fenrotro.android;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenrotro.android.receiver.network.NetWorkStateReceiver;
import com.fenrotro.android.receiver.network.NetworkState;
import com.fenrotro.android.receiver.network.OnNetworkChangeListener;
import com.fenrotro.android.rxbus.RxBus;

import io.realm.Realm;

/**
 * The application: keeps the context for the helpers and the current network state, which the
 * registered NetWorkStateReceiver writes and hands on through RxBus. No Realm is opened at start.
 */
public class App extends Application {

    private static Context context;

    public static Realm mRealm;

    public static NetworkState mNetworkState;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerReceiver(new NetWorkStateReceiver(new OnNetworkChangeListener() {
            @Override
            public void onChangeListener(NetworkState networkState) {
                RxBus.getDefault().post(networkState);
            }
        }), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getContext() {
        return context;
    }
}
