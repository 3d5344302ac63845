/*
 * Holds a page of ProgramChildBean entries together with integer start index, page number, page
 * size and total record count.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录实体对象
 */
public class ProgramListBean extends BaseBean implements Serializable{
    public int startIndex;
    public int pageNum;
    public int pageSize;
    public int totalRecord;
    public List<ProgramChildBean> list;
}
