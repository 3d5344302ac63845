/*
 * Schedule query carrying a curriculum id, a current date, a status int and a nested list of
 * dates, each with its time strings; it extends BaseBean.
 */
package com.fenrotro.android.bean.requestBean;

import com.fenrotro.android.base.BaseBean;

import java.util.List;

public class SecondTabClassRequest extends BaseBean {

    /**
     * curriculumId
     */
    public String curriculumId = "188";
    /**
     * currDate
     */
    public String currDate;
    /**
     * An int, so it reads 0 until set.
     */
    public int isCourseSchStatus;
    /**
     * Each entry holds one date string and the time strings under it; the list is null until the
     * caller builds it.
     */
    public List<Jsonreq> dates;

    public static class Jsonreq {
        public String datestr;
        public List<Times> times;

        public static class Times {
            public String timestr;
        }
    }
}
