package com.fenrotro.android.base;

/**
 * Static and not final, so these URLs can be reassigned at runtime.
 */
public class Configs {
        public static String USER_SERVICE = "http://licence.example";
        public static String QUENTION_LIST = "https://docs.example/operation-document/#/?id=unsupported-devices";
}
