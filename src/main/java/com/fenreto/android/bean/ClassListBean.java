/*
 * Holds one page of the class list: page number, page size, total record count and rows. Each
 * row's status and type arrive as strings, which ClassListAdapter compares with "0", "1" and "2".
 */
package com.fenreto.android.bean;

import com.fenreto.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 备注:课程列表 返回  Bean
 */
public class ClassListBean extends BaseBean {

    public int pageNum;
    public int pageSize;
    public int totalRecord;
    public List<Rows> list;

    /**
     * Non-static inner class, so each Rows instance is tied to an enclosing ClassListBean.
     */
    public class Rows implements Serializable {
        public String bjyroomId;
        public String cname;
        // 课程状态（0未学习、1学习中(开课中)、2 已学习）
        public String classRoomStatus;
        public String classTime;
        public String classDate;
        // 教室类型（1 正课、2 体验课）
        public String classRoomType;
        public String studentCode;
    }
}
