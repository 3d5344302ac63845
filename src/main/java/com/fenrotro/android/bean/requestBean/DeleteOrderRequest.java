package com.fenrotro.android.bean.requestBean;

/**
 * currDate picks the lesson as a string: "0" for the first, "1" for the second.
 */
public class DeleteOrderRequest {

    /**
     * currDate 0第一节 1第二节
     */
    public String currDate;
    /**
     * currTime
     */
    public String currTime;
    /**
     * curriculumId
     */
    public String curriculumId;
}
