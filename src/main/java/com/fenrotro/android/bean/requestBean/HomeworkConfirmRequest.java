/*
 * Homework submission payload: clock-in text, label id, student-room id and a list of files, each
 * a URL with a numeric type.
 */
package com.fenrotro.android.bean.requestBean;

import java.util.List;

public class HomeworkConfirmRequest {
    public String studentClockText;
    public String jobLabelId;
    public String stuAndRoomId;
    public List<HomeworkFile> jobFiles;

    public static class HomeworkFile {
        //作用文件类型：1图片 2音频 3视频
        public String jobFileUrl;
        public int jobFileType;

        /**
         * Stores the URL and type as passed; nothing here keeps the type within the listed codes.
         */
        public HomeworkFile(String url, int type) {
            this.jobFileUrl = url;
            this.jobFileType = type;
        }
    }
}
