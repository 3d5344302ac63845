/*
 * Carries one state string in a public field.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

/**
 * 判断是不是正式学员的类
 */
public class StudentStatusBean extends BaseBean {

    public String state;
}
