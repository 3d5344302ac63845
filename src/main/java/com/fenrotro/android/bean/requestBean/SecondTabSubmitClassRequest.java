/*
 * Submission payload for chosen class times: a preset curriculum id plus the whole selection as
 * one string in jsonreq.
 */
package com.fenrotro.android.bean.requestBean;

import com.fenrotro.android.base.BaseBean;

import java.util.List;

public class SecondTabSubmitClassRequest extends BaseBean {

    public String curriculumId = "188";
    /**
     * json参数
     */
    public String jsonreq;

    /**
     * Same date-and-times shape as in SecondTabClassRequest; no field here has this type, since
     * jsonreq is a String.
     */
    public static class Jsonreq {
        public String datestr;
        public List<Times> times;

        public static class Times {
            public String timestr;
        }
    }
}
