/*
 * Holds an id, an integer type and a dataP string; the only constructor takes the type, so the
 * class has no no-argument constructor.
 */
package com.fenrotro.android.bean;

import java.io.Serializable;

public class WebViewNoUrlParamsBean implements Serializable {
    public String id;
    public int type;

    public WebViewNoUrlParamsBean(int type) {
        this.type = type;
    }

    public String dataP;
}
