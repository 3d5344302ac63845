/*
 * Holds a page of records with page number and size; each Rows entry mixes integer ids and
 * statuses with string date, time and name fields.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderRecordBean extends BaseBean{

    public int pageNum;
    public int pageSize;
    public List<Rows> list;

    /**
     * As a non-static inner class, Rows needs an enclosing OrderRecordBean to be created and
     * carries a hidden reference to it.
     */
    public class Rows implements Serializable {

        public int classRoomId;
        public int currId;
        public int cancelAppointCount;
        public int classRoomType;
        public int zbroomStatus;
        public int levId;
        public String timeStr;
        public int classRoomStatus;
        public String dateStr;
        public int classType;
        public String courseSchStatus;
        public String levName;
        public String currName;
    }
}
