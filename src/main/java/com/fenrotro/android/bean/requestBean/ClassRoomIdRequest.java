/*
 * Wraps one classroom id string, null until the caller sets it.
 */
package com.fenrotro.android.bean.requestBean;

public class ClassRoomIdRequest {

    /**
     * classRoomId
     */
    public String classRoomId;
}
