/*
 * Carries a fraction, a file URL and a suggested score, all as strings.
 */
package com.fenrotro.android.bean;

public class SubmitHomeworkBean {

    public String fraction;
    public String stuFileUrl;
    public String suggestedScore;
}
