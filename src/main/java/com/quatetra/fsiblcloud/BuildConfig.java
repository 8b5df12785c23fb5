package com.quatetra.fsiblcloud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatetra.fsiblcloud";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 251;
  public static final String VERSION_NAME = "2.5.1";
}
