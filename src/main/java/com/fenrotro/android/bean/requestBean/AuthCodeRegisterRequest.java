/*
 * Fields for registering with a verification code; all four are strings with no defaults, so any
 * left unset stays null.
 */
package com.fenrotro.android.bean.requestBean;

public class AuthCodeRegisterRequest {

    /**
     * code
     */
    public String code;
    /**
     * phone
     */
    public String phone;
    /**
     * timestamp
     */
    public String timestamp;
    /**
     * token
     */
    public String token;
}
