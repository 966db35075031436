package com.syrino.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrino.singularity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "singularityUGlobalCommunity";
  public static final int VERSION_CODE = 501401;
  public static final String VERSION_NAME = "8.96.0";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_STAGING = false;
  public static final boolean IS_TEST = false;
}
