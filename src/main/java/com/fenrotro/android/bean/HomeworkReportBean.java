/*
 * Carries a single teacher comment text.
 */
package com.fenrotro.android.bean;

public class HomeworkReportBean {

    public String teacherCommentText;
}
