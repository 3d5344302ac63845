/*
 * Holds the base URL, the BaseBean.code strings the subscribers switch on, and the OkHttp timeouts
 * in milliseconds. The codes must stay compile-time constant strings, as case labels require.
 */
package com.fenrotro.android.network;

public class NetConfig {

    /**
     * Resolved once at class load from the system property fenrotro.baseUrl, falling back to the
     * built-in default.
     */
    public static final String BASE_URL = System.getProperty("fenrotro.baseUrl", "https://api.example:8443");

    public static final String NET_RESULT_SUCCESS = "1";

    public static final String NET_RESULE_NOT_SUCCESS = "0";


    public static final String TOKEN_TIME_OUT = "501";


    public static final int CONNECTION_TIME = 15 * 1000;
    public static final int WRITE_TIME_OUT = 20 * 1000;
    public static final int READ_TIME_OUT = 20 * 1000;
}
