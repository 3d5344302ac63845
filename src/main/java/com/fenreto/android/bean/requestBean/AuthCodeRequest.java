package com.fenreto.android.bean.requestBean;

/**
 * 备注:获取验证码 请求  Bean
 */
public class AuthCodeRequest {

    /**
     * Phone number the verification code is requested for.
     */
    public String phone;
}
