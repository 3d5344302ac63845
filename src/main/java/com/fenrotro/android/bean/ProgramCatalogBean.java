/*
 * Describes one subject with text fields and a list of its videos; both the outer class and the
 * inner VideoList are Serializable.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ProgramCatalogBean extends BaseBean implements Serializable{

    public String subjecDetail;
    public String subjectDesc;
    public String subjecCover;
    public String subjectName;
    public List<VideoList> list;

    /**
     * Because VideoList is non-static, serializing one also writes its enclosing
     * ProgramCatalogBean, which is Serializable itself.
     */
    public class VideoList implements Serializable {

        public int id;
        public String step;
        public String videoName;
        public String duration;
        public String videoDetail;
        public String videoCover;
        public String videoAddress;
        public String videoPaster;
    }
}
