/*
 * Login request body carrying phone, passwd, messageAuthCode and loginType strings, with
 * appVersion preset to "AZ-1-1".
 */
package com.fenreto.android.bean.requestBean;

/**
 * 备注:登录 请求  Bean
 */
public class LoginRequest {

    public String phone;
    public String passwd;
    public String messageAuthCode;
    public String loginType;
    public String appVersion = "AZ-1-1";


}
