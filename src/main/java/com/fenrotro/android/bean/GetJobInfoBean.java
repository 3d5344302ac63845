/*
 * Gathers three linked records for one job label: a JobLabelContext, a StuJobClock with the
 * student's text and files, and a TeaJobClock with the teacher's text and files, each a static
 * nested type of public fields. jobLabelId appears at the top level, in JobLabelContext and in
 * StuJobClock, and nothing here keeps the three equal. Attached files use two separate StujobFiles
 * types with identical fields, one nested in each clock type.
 */
package com.fenrotro.android.bean;

import java.util.List;

public class GetJobInfoBean {

    public int jobLabelId;
    public String jobLabelName;
    public JobLabelContext jobLabelContext;
    public StuJobClock stuJobClock;
    public TeaJobClock teaJobClock;

    public static class JobLabelContext {

        public int jobLabelId;
        public String insertTime;
        public String joblabelName;
        public String joblabelContext;
        public int releStatus;
        public int classDayId;
        public int schoolId;
    }

    public static class StuJobClock {

        public int jobId;
        public int stuAndRoomId;
        public int jobLabelId;
        public int studentId;
        public String jobCommitTime;
        public String studentName;
        public String studentJobText;
        public String joblabelName;
        public int commentType;
        public List<StujobFiles> stujobFiles;

        public static class StujobFiles {

            public int id;
            public String jobFileUrl;
            public int jobFileType;
        }
    }

    public static class TeaJobClock {

        public int teaJobId;
        public int stuJobId;
        public int teacherId;
        public String teacherName;
        public String teacherText;
        public String teacherCommTime;
        public String teacherCommentText;
        public String teacherHeadImg;
        /**
         * jobFiles is typed by TeaJobClock.StujobFiles, not StuJobClock.StujobFiles, so a list of
         * one cannot be assigned to the other.
         */
        public List<StujobFiles> jobFiles;

        public static class StujobFiles {

            public int id;
            public String jobFileUrl;
            public int jobFileType;
        }
    }
}
