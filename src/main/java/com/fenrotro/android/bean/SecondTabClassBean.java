/*
 * Holds a remaining count and a list of DateList entries; both types override toString to build a
 * quoted key-value text.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

import java.util.List;

/**
 * 进入预约课程界面的实体对象
 */
public class SecondTabClassBean extends BaseBean {

    public int surplusNum;
    public List<DateList> dateList;

    @Override
    public String toString() {
        // With surplusNum 3 and a null dateList this returns {"surplusNum": "3, "dateList":
        // "null}; a non-null list goes through List.toString, which calls DateList.toString for
        // each entry.
        return "{" +
                "\"surplusNum\": \"" + surplusNum  +
                ", \"dateList\": \"" + dateList  +
                "}";
    }

    public static class DateList {

        public String timeStr;
        public int subType;
        public boolean isSelect;
        public String date;
        public String week;

        @Override
        public String toString() {
            // For timeStr "a", subType 2, isSelect false and null date and week this returns
            // {"timeStr": "a", "subType": "2, "isSelect": "false, "date": "null", "week": "null"}.
            return "{" +
                    "\"timeStr\": \"" + timeStr + "\"" +
                    ", \"subType\": \"" + subType  +
                    ", \"isSelect\": \"" + isSelect  +
                    ", \"date\": \"" + date + "\"" +
                    ", \"week\": \"" + week + "\"" +
                    "}";
        }
    }
}
