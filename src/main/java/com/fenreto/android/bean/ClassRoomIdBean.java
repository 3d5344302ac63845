/*
 * Holds a classroom's bjyroomId, as an int here, and its class time.
 */
package com.fenreto.android.bean;

import com.fenreto.android.base.BaseBean;

/**
 * 备注:获取教室id 返回  Bean
 */
public class ClassRoomIdBean extends BaseBean {

    public int bjyroomId;
    public String classTime;
}
