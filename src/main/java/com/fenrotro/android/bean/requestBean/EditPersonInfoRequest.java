/*
 * Profile fields for editing a student; age and sex are strings like the rest, and none has a
 * default.
 */
package com.fenrotro.android.bean.requestBean;

public class EditPersonInfoRequest {

    /**
     * age
     */
    public String age;
    /**
     * studentName
     */
    public String studentName;
    /**
     * typeId
     */
    public String typeId;
    /**
     * studentHeadImg
     */
    public String studentHeadImg;
    /**
     * sex
     */
    public String sex;
}
