package com.fenrotro.android.bean.requestBean;

/**
 * typeId is an int preset to 1, this Android app's code. appVersionNum stays null unless set.
 */
public class UpdateRequest {

    /**
     * appVersionNum
     */
    public String appVersionNum;
    /**
     * typeId 1 android 2 ios
     */
    public int typeId = 1;
}
