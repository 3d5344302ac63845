/*
 * Carries one image path string in a public field.
 */
package com.fenrotro.android.bean;

public class JSBridgeBean {

    public String imgPath;
}
