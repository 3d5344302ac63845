/*
 * Holds one page of class rows: page number and size, a total record count and a class count sit
 * beside the list, and each row is a Rows object.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClassListBean extends BaseBean{

    public int pageNum;
    public int pageSize;
    public int totalRecord;
    public int classCount;
    public List<Rows> list;

    /**
     * Rows is a non-static inner class, so creating one needs an enclosing ClassListBean, and each
     * instance keeps a hidden reference to it.
     */
    public class Rows implements Serializable {

        public int id;
        public String bjyroomId;
        public String classTime;
        public String classDate;
        public String classRoomType;
        public String classRoomStatus;
        public String passName;
        public String cname;
        public String studentCode;
        public String studentZBUrl;
    }
}
