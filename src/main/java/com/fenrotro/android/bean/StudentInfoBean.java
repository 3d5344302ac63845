/*
 * Holds a student's profile values as public fields; trophyNum and consumeNum are strings while
 * age and comClassTimeNum are ints, and the class is Serializable.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;

public class StudentInfoBean extends BaseBean implements Serializable {

    public String studentName;
    public String heardUrl;
    public int age;
    public String sex;
    public String phone;
    public String trophyNum;
    public String consumeNum;
    public int studentType;
    public String referAcUrl;
    public String referTagUrl;
    public int studentId;
    public int comClassTimeNum;
}
