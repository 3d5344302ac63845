/*
 * Asks for student status within one classroom, given by classRoomId.
 */
package com.fenrotro.android.bean.requestBean;

public class StudentStatusRequest {

    /**
     * classRoomId
     */
    public String classRoomId;
}
