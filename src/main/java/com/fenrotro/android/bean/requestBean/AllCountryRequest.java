/*
 * Paging parameters for the country list, kept as strings and null until set.
 */
package com.fenrotro.android.bean.requestBean;

public class AllCountryRequest {

    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
}
