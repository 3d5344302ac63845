/*
 * Holds a token string and an integer typeId on a BaseBean subclass.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class LoginBean extends BaseBean{

    public String wxbulu_token;
    public int typeId;
}
