/*
 * Login payload carrying phone, password, loginType and a message auth code, plus a preset
 * appVersion.
 */
package com.fenrotro.android.bean.requestBean;

public class LoginRequest {

    /**
     * Literal version tag that every new instance carries unless overwritten; it is not read from
     * the build.
     */
    public String appVersion = "AZ-1-1";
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
}
