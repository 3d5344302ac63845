/*
 * Class list request bounded by a start and end date and paged by pageNum and pageSize, all
 * strings.
 */
package com.fenrotro.android.bean.requestBean;

public class ClassListRequest {

    /**
     * endDate
     */
    public String endDate;
    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
    /**
     * startDate
     */
    public String startDate;
}
