package com.fenreto.android.bean.requestBean;

import com.fenreto.android.utils.NSUtils;

/**
 * 备注:课程列表  请求  Bean
 */
public class ClassListRequest {

    //当前页数
    public String pageNum;
    //页大小
    public String pageSize;
    //开始时间 yyyy-MM-dd
    public String startDate = NSUtils.getDateToString("yyyy-MM-dd");
    //结束时间yyyy-MM-dd
    public String endDate = NSUtils.getDateToString("yyyy-MM-dd");
}
