package com.fenreto.android;

/**
 * Automatically generated file. DO NOT MODIFY
 * 自动生成的，不要修改
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenrotro.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BASE_URL = "https://api.lessons.example/";
  public static final int DATABASE_VERSION = 0;
  public static final String TAG = "==========";
}
