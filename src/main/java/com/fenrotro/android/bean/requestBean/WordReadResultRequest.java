/*
 * Asks for results of one homework by its homeworkId string.
 */
package com.fenrotro.android.bean.requestBean;

public class WordReadResultRequest {

    /**
     * homeworkId
     */
    public String homeworkId;
}
