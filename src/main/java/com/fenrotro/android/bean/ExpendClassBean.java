/*
 * Holds a page of consumption entries with string paging values; the static nested
 * ExpendClassChildBean needs no outer instance to be created.
 */
package com.fenrotro.android.bean;

import java.util.List;

public class ExpendClassBean {

    public String startIndex;
    public String pageNum;
    public String pageSize;
    public String totalRecord;
    public List<ExpendClassChildBean> list;

    public static class ExpendClassChildBean {

        public String id;
        public String consumeName;
        public String consumeNum;
        public String expendType;
        public String expendDateTime;
    }
}
