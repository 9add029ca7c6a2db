package com.galdazo.notes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.galdazo.notes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 823;
  public static final String VERSION_NAME = "1.8.8";
  public static final String CANNY_API_KEY = "YOUR_CANNY_API_KEY";
}
