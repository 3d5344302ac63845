/*
 * Paged list request whose typeId is preset to "1".
 */
package com.fenrotro.android.bean.requestBean;

public class WorkCheckListRequest {

    public String typeId = "1";
    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
}
