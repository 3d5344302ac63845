/*
 * Holds one subject entry's id, text fields and an integer purchaseType; it is the list element
 * type of HomeProgramBean and ProgramListBean.
 */
package com.fenrotro.android.bean;

import java.io.Serializable;

public class ProgramChildBean implements Serializable{

    public int id;
    public String subjectName;
    public String subjectCover;
    public String subjectDesc;
    public int purchaseType;
    public String subjectDetail;
}
