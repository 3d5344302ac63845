package com.fenreto.android.bean.requestBean;

/**
 * 备注:编辑 个人信息 请求  Bean
 */
public class EditPersonInfoRequest {

    /**
     * Every field is a String, including age and typeId, which are ints in the responses.
     */
    public String typeId;
    public String studentName;
    public String sex;
    public String age;
}
