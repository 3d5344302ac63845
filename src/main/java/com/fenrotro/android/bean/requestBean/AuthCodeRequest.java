package com.fenrotro.android.bean.requestBean;

public class AuthCodeRequest {

    /**
     *   0注册 1忘记密码 2 登录
     */
    public String code;
    /**
     * code is a string, so callers pass "0", "1" or "2" rather than ints.
     */
    public String phone;
}
