/*
 * Keeps the id of the last system download in shared preferences through SpUtil, stored as a
 * string under one key, behind a single lazily created instance; CheckUpdateUtil reads it before
 * starting an APK download and writes the new id afterwards.
 */
package com.fenrotro.android.utils;

/**
 * 用sp持久化保存下载信息
 */
public class CheckUpdateDataService {
    public final static int MAX_TIMES = 3;
    private static CheckUpdateDataService mCheckUpdateDataService = null;

    private CheckUpdateDataService() {
    }

    public static CheckUpdateDataService getInstance() {
        if (mCheckUpdateDataService == null) {
            mCheckUpdateDataService = new CheckUpdateDataService();
        }
        return mCheckUpdateDataService;
    }

    public void saveLastDownloadId(Long value) {
        SpUtil.getInstance().setString("last_download_id", value + "");
    }

    public Long getLastDownloadId() {
        String value = SpUtil.getInstance().getString("last_download_id");
        // A missing or blank value returns -1, which the download code treats as meaning no
        // earlier download exists.
        if (value == null || value.trim().length() == 0) {
            return -1L;
        } else {
            return Long.parseLong(value);
        }
    }
}
