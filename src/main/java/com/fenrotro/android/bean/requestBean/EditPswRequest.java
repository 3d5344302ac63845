/*
 * Holds phone, loginType, current password, message auth code and new password for a password
 * change; every field is a string with no default.
 */
package com.fenrotro.android.bean.requestBean;

public class EditPswRequest {

    /**
     * passwd
     */
    public String passwd;
    /**
     * phone
     */
    public String phone;
    /**
     * loginType
     */
    public String loginType;
    /**
     * messageAuthCode
     */
    public String messageAuthCode;
    /**
     * newPasswd
     */
    public String newPasswd;
}
