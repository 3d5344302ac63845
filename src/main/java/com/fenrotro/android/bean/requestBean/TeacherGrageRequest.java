/*
 * Request keyed by one stuAndRoomId string, null until set.
 */
package com.fenrotro.android.bean.requestBean;

public class TeacherGrageRequest {

    /**
     * stuAndRoomId
     */
    public String stuAndRoomId;
}
