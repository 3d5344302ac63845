/*
 * Callback that NetWorkStateReceiver invokes from its Handler with each debounced network state.
 */
package com.fenreto.android.receiver.network;

public interface OnNetworkChangeListener {
    public void onChangeListener(NetworkState status);
}
