package com.fenreto.android.bean.requestBean;

/**
 * 备注:获取教室Id 请求  Bean
 */
public class ClassRoomIdRequest {
    /**
     * Sent as a String, while ClassRoomIdBean returns an int id.
     */
    public String classRoomId;
}
