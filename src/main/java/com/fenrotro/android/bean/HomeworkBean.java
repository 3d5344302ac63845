/*
 * Pairs a typeId with a list of material entries held in the non-static inner HomeworkListBean.
 */
package com.fenrotro.android.bean;

import java.util.List;

public class HomeworkBean {

    public String typeId;
    public List<HomeworkListBean> materList;

    public class HomeworkListBean {

        public String coverImageUrl;
        public String materialName;
        public String signId;
        public String configId;
    }
}
