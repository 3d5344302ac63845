package com.fenrotro.android.bean.requestBean;

/**
 * currDate and currTime are the booking's dateStr and timeStr from OrderRecordBean.Rows.
 */
public class DeleteOrderRequest {

    /**
     * currDate
     */
    public String currDate;
    /**
     * currTime
     */
    public String currTime;
    /**
     * curriculumId
     */
    public String curriculumId;
}
