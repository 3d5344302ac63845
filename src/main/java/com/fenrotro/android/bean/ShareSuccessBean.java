/*
 * Declares no fields or methods, so it is an empty type.
 */
package com.fenrotro.android.bean;

public class ShareSuccessBean {
}
