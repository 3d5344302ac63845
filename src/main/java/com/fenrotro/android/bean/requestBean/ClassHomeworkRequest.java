/*
 * Single-id request for a class homework; id is null until set.
 */
package com.fenrotro.android.bean.requestBean;

public class ClassHomeworkRequest {

    /**
     * id
     */
    public String id;
}
