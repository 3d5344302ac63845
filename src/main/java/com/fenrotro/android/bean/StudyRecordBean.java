/*
 * Holds a page of study records with integer paging values and a list of Rows, each row mixing
 * ids, statuses, names, dates and URLs.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StudyRecordBean extends BaseBean{

    public int totalRecord;
    public int startIndex;
    public int pageNum;
    public int pageSize;

    public List<Rows> list;

    /**
     * Rows is a non-static inner class implementing Serializable, so each instance keeps a hidden
     * reference to its enclosing StudyRecordBean, and serialization writes that object too.
     */
    public class Rows implements Serializable{

        public String token;
        public int teacherId;
        public String curriculumName;
        public int stuJobCommitStatus;
        public int jobStatus;
        public String classDayName;
        public String playBackUrl;
        public int grade;
        public String zbroomStatus;
        public String gradeName;
        public int commentType;
        public int classDayId;
        public int classroomId;
        public int stuAndRoomId;
        public String studentCode;
        public int jobPerStatus;
        /**
         * Ids come in two forms in this row: classid is a String while classroomId and classDayId
         * are ints.
         */
        public String classid;
        public String teacherName;
        public String studentZBUrl;
        public int curriculumId;
        public String classDate;
        public String passName;
        public String classtime;
    }
}
