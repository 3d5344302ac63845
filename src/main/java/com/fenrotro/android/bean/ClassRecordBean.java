/*
 * Holds a page of class records whose paging values are all strings rather than numbers; it does
 * not extend BaseBean, and each list entry is a ClassRecordListBean.
 */
package com.fenrotro.android.bean;

import java.util.List;

public class ClassRecordBean {

    public String startIndex;
    public String pageNum;
    public String pageSize;
    public String totalRecord;
    public List<ClassRecordListBean> list;

    /**
     * Being a non-static inner class, ClassRecordListBean can only be created through an enclosing
     * ClassRecordBean and keeps a reference to it.
     */
    public class ClassRecordListBean {

        public String token;
        public String jobStatus;
        public String jobPerStatus;
        public String id;
        public String typeId;
        public String zbRoomId;
        public String grade;
        public String gradeName;
        public String classDate;
        public String classTime;
        public String coverImageUrl;
        public String cname;
        public String stuJobCommitStatus;
        public String classDayName;
        public String playRecordUrl;
    }
}
