/*
 * Request for a student's job record, keyed by stuAndRoomId and filtered by an int commit status.
 */
package com.fenrotro.android.bean.requestBean;

public class GetJobInfoRequest {

    /**
     * stuAndRoomId
     */
    public String stuAndRoomId;
    /**
     * stuJobCommitStatus 3 审阅失败 4审阅成功
     */
    public int stuJobCommitStatus;
}
