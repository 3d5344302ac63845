package com.fenreto.android.bean.requestBean;

/**
 * 备注:获取用户 信息 请求  Bean
 */
public class StudentInfoRequest {
}
