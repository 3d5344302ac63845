package com.fenrotro.android.base;

/**
 * Static and not final, so these URLs can be reassigned at runtime.
 */
public class Configs {
        public static String USER_SERVICE = "http://licence.example";
        public static String QUENTION_LIST = "https://docs.example/operation-document/#/?id=unsupported-devices";
        // WeChat open-platform app id used by WxShareUtils; a placeholder until a real one is set.
        public static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
}
