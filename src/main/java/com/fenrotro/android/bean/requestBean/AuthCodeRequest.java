package com.fenrotro.android.bean.requestBean;

public class AuthCodeRequest {

    /**
     * Country calling code, e.g. "86", as the login and password screens pick it.
     */
    public String code;
    /**
     * Phone number the verification code is sent to.
     */
    public String phone;
}
