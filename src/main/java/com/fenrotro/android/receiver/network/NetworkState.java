package com.fenrotro.android.receiver.network;

/**
 * 网络状态的枚举
 */
public enum NetworkState {
    /**
     * NONE is reported when there is no active network, or it is not connected or available.
     */
    WIFI,// wifi
    MOBILE,//移动网络
    NONE;//当前没有网络
}
