/*
 * Device-test report: status strings for microphone, network, sound and picture, and camera, with
 * test time, student id and typeId preset to "1".
 */
package com.fenrotro.android.bean.requestBean;

import com.fenrotro.android.utils.NSUtils;

public class TestResultInfoRequest {

    /**
     * Computed once per instance at construction by wrapping NSUtils.getTem_Model() between two
     * fixed literals, so editing a literal changes every report.
     */
    public String equipmentName = "1.1.1-" + NSUtils.getTem_Model() + "--1.1.5";
    /**
     * testTime
     */
    public String testTime;
    /**
     * microphoneStatus
     */
    public String microphoneStatus;
    /**
     * networkStatus
     */
    public String networkStatus;
    /**
     * soundAndPicture
     */
    public String soundAndPicture;
    /**
     * typeId
     */
    public String typeId = "1";
    /**
     * studentId
     */
    public String studentId;
    /**
     * cameraStatus
     */
    public String cameraStatus;
}
