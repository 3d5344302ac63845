/*
 * Paging parameters for a home list request, both strings that default to null.
 */
package com.fenrotro.android.bean.requestBean;

public class HomeProgramaRequest {

    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
}
