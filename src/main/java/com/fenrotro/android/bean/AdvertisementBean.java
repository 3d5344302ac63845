/*
 * Holds one advertisement record as public mutable fields with no methods, extending BaseBean;
 * separate iOS and Android link fields sit beside linkAddress, and nothing here chooses among
 * them.
 */
package com.fenrotro.android.bean;

import com.fenrotro.android.base.BaseBean;

public class AdvertisementBean extends BaseBean{

    public int id;
    public String createTime;
    public String updateTime;
    public int advertisementId;
    public int advertisementType;
    public String advertisementDesc;
    public String photoAddress;
    public int linkType;
    public String linkAddress;
    public int isJump;
    public String wechatAddress;
    public int isLogin;
    public String iosLinkAddress;
    public String androidLinkAddress;
}
