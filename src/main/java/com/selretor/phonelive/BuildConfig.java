package com.selretor.phonelive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selretor.phonelive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "4.0.2";
  public static final boolean LOG_DEBUG = false;
}
