/*
 * Holds a description string and a LabelGrage with a teacher comment and a list of StuLabelGrages,
 * which declares no fields; both nested levels are non-static inner classes.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TeacherGrageBean extends BaseBean implements Serializable{

    public String classDayDescStr;
    public LabelGrage labelGrage;

    public class LabelGrage implements Serializable {

        public String teacherComment;
        public List<StuLabelGrages> stuLabelGrages;

        public class StuLabelGrages implements Serializable {

        }
    }
}
