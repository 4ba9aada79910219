package com.zenranex.buriedtown;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenranex.buriedtown.m4399";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "m4399";
  public static final int VERSION_CODE = 10400001;
  public static final String VERSION_NAME = "1.4.0";
  public static final boolean LOG_DEBUG = false;
}
