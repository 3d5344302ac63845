/*
 * Unchecked exception that carries only a message, for RxBus errors.
 */
package com.fenrotro.android.rxbus;

/**
 * 自定义Rxbus异常信息
 */
public class RxBusException extends RuntimeException {
    public RxBusException(String message) {
        super(message);
    }
}
