/*
 * Holds update details as public fields: ids, an update type, version strings, version text and a
 * download URL.
 */
package com.fenrotro.android.bean;

/**
 * 检查更新的实体对象
 */
public class UpdateBean {

    public int id;
    public int typeId;
    public int updateType;
    public String versionNum;
    public String appVersionNum;
    public String versionText;
    public String downloadUrl;
}
