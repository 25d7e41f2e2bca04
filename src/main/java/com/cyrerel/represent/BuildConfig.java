package com.cyrerel.represent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cyrerel.represent";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.1.0";
  public static final boolean IS_PRINT = true;
  public static final boolean IS_DEVELOP = true;
  public static final String BUILD_TIME = "202212081918";
  public static final String EDITION_CODE = "1003";
  public static final String BASE_URL = "http://gateway-beta.service.example";
  public static final String DEV_URL = "http://gateway-dev.service.example";
  public static final String UAT_URL = "https://gateway-uat.service.example";
  public static final String RELEASE_URL = "https://gateway.service.example";
}
