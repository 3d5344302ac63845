/*
 * Request holding only a curriculumId, preset to "188" unless the caller overwrites it.
 */
package com.fenrotro.android.bean.requestBean;

public class AppointStuCountRequest {

    /**
     * curriculumId
     */
    public String curriculumId = "188";
}
