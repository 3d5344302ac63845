/*
 * Names a program section and lists its ProgramChildBean entries; both classes are Serializable.
 */
package com.fenrotro.android.bean;

import java.io.Serializable;
import java.util.List;

public class HomeProgramBean implements Serializable{

    public int id;
    public String programaName;
    public List<ProgramChildBean> list;
}
