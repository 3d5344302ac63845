/*
 * Student profile data: name, sex as a string, age, phone, heardUrl, comClassTimeNum and a numeric
 * studentId. It is Serializable.
 */
package com.fenreto.android.bean;

import com.fenreto.android.base.BaseBean;

import java.io.Serializable;

/**
 * 备注:获取用户信息 返回  Bean
 */
public class StudentInfoBean extends BaseBean implements Serializable {

    public String studentName;
    public String sex;
    public int age;
    public String phone;
    public String heardUrl;
    public int comClassTimeNum;
    public int studentId;
}
