/*
 * Login result holding a wxbulu_token string and an int typeId.
 */
package com.fenreto.android.bean;

import com.fenreto.android.base.BaseBean;

/**
 * 备注:登录  Bean
 */
public class LoginBean extends BaseBean {

    public String wxbulu_token;
    public int typeId;


}
