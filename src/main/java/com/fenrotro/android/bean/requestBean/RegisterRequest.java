/*
 * Registration payload pairing phone and password with a code, token, timestamp and message auth
 * code; all strings, null until set.
 */
package com.fenrotro.android.bean.requestBean;

public class RegisterRequest {

    /**
     * phone
     */
    public String phone;
    /**
     * passwd
     */
    public String passwd;
    /**
     * token
     */
    public String token;
    /**
     * timestamp
     */
    public String timestamp;
    /**
     * code
     */
    public String code;
    /**
     * messageAuthCode
     */
    public String messageAuthCode;
}
