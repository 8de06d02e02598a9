package com.elterel.student;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elterel.student";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hosted";
  public static final int VERSION_CODE = 176;
  public static final String VERSION_NAME = "V1.1";
}
