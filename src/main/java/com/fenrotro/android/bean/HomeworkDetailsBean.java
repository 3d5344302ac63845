/*
 * Wraps a list of homework detail entries; only the static nested entry type is Serializable, so
 * an entry can be serialized on its own without the outer object.
 */
package com.fenrotro.android.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkDetailsBean {
    public List<HomeworkChildDetailsBean> list;

    public static class HomeworkChildDetailsBean implements Serializable {

        public String materialText;
        public String materialName;
        public String coverImageUrl;
        public String fileUrl;
        public String fileDescription;
        public String typeId;
        /**
         * fraction and the status and id fields are kept as strings, so callers must parse them to
         * use them as numbers.
         */
        public String fraction;
        public String teacherCommentStatus;
        public String homeworkId;
        public String stuFileUrl;
    }
}
