/*
 * Lists six named thread modes for the RxBus package.
 */
package com.fenrotro.android.rxbus;

/**
 * 线程模式
 */
public enum  ThreadMode {
    SINGLE,
    COMPUTATION,
    IO,
    TRAMPOLINE,
    NEW_THREAD,
    MAIN
}
