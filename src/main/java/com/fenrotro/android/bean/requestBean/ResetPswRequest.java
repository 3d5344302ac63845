/*
 * Password reset fields: phone, message auth code and new password, with no current-password
 * field.
 */
package com.fenrotro.android.bean.requestBean;

public class ResetPswRequest {

    /**
     * messageAuthCode
     */
    public String messageAuthCode;
    /**
     * newPasswd
     */
    public String newPasswd;
    /**
     * phone
     */
    public String phone;
}
