package com.fenrotro.android.receiver.network;

/**
 * 网络监听接口
 */
public interface OnNetworkChangeListener {
    /**
     * 网络状态改变的监听
     * @param networkState 当前网络状态
     */
    public void onChangeListener(NetworkState networkState);
}
