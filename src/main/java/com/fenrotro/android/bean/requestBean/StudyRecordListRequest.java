/*
 * Paging parameters for study records, kept as strings.
 */
package com.fenrotro.android.bean.requestBean;

public class StudyRecordListRequest {

    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
}
