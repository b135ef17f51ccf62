package com.dalvero.caffeed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvero.caffeed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final boolean LOG_DEBUG = false;
  public static final String API_HOST = "http://www.api-host.example/caffeed/";
}
