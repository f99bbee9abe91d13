package com.nordero.merchant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nordero.merchant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 157;
  public static final String VERSION_NAME = "1.5.7";
  // Fields from build type: release
  public static final String BASE_URL = "https://www.app-host.example/truck-market-app/";
  public static final boolean IS_DEBUG = false;
}
