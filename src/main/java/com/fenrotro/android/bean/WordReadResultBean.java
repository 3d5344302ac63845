/*
 * Holds pronCompletion, pronAccuracy, pronFluency, a suggested score, an id and a homeworkId, all
 * as strings.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class WordReadResultBean extends BaseBean{

    public String pronCompletion;
    public String pronAccuracy;
    public String id;
    public String suggestedScore;
    public String pronFluency;
    public String homeworkId;
}
