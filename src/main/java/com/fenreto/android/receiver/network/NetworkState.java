/*
 * The three connectivity outcomes NetWorkStateReceiver reports and stores in App.mNetworkState.
 */
package com.fenreto.android.receiver.network;

public enum  NetworkState {

    WIFI,MOBILE,NONE;
}
