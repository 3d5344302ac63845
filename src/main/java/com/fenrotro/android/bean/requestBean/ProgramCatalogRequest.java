/*
 * Paged catalog request selecting by id and typeId; all four fields are strings with no defaults.
 */
package com.fenrotro.android.bean.requestBean;

public class ProgramCatalogRequest {

    /**
     * id
     */
    public String id;
    /**
     * pageNum
     */
    public String pageNum;
    /**
     * pageSize
     */
    public String pageSize;
    /**
     * typeId
     */
    public String typeId;
}
