/*
 * Identifies one student job to delete by stuJobId within its stuAndRoomId.
 */
package com.fenrotro.android.bean.requestBean;

public class WorkDeleteRequest {

    /**
     * stuAndRoomId
     */
    public String stuAndRoomId;
    /**
     * stuJobId
     */
    public String stuJobId;
}
