/*
 * Generic envelope of a code string, a msg string and a data value of type T.
 */
package com.fenrotro.android.base;

public class BaseBean<T>{
    public String code;
    public String msg;
    public T data;

}
