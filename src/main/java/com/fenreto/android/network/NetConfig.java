/*
 * Shared network constants: client timeouts in milliseconds (15 s connect, 20 s read and write),
 * the base URL and the server result codes.
 */
package com.fenreto.android.network;

public class NetConfig {

    public static final  int CONNECTION_TIME = 15 * 1000;
    public static final  int READ_TIME_OUT = 20 * 1000;
    public static final  int WRITE_TIME_OUT = 20 * 1000;

    public static final String BASE_URL = "https://api.school.example/";
    public static final String NET_RESULT_SUCCESS = "1";

    public static final String TOKEN_TIME_OUT = "501";
}
