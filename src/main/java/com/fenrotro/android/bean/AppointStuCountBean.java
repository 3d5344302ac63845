/*
 * Groups integer counters about appointments, classes and weeks in public fields on a BaseBean
 * subclass; each one reads 0 until assigned.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class AppointStuCountBean extends BaseBean {

    public int total;
    public int courseSched;
    public int cancelAppointCount;
    public int comClassTimeNum;
    public int courseSching;
    public int wsclassDayIds;
    public int week1;
    public int week2;
}
