/*
 * Asks for class records on one date, paged by string pageNum and pageSize.
 */
package com.fenrotro.android.bean.requestBean;

public class ClassRecordRequest {

    /**
     * date开课日期(格式:yyyy-mm-dd)
     */
    public String date;
    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
}
