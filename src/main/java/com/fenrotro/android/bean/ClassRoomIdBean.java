/*
 * Pairs an integer bjyroomId with a classTime string; ClassListBean.Rows keeps bjyroomId as a
 * String instead.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class ClassRoomIdBean extends BaseBean{

    public int bjyroomId;
    public String classTime;
}
