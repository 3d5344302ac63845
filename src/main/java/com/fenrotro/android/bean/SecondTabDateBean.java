/*
 * Holds a date and weekday text, an integer isCourseSchStatus and an isSelect flag.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

/**
 * 进入预约课程界面的实体对象
 */
public class SecondTabDateBean extends BaseBean{

    public int isCourseSchStatus;
    public boolean isSelect;
    public String date;
    public String week;
}
