package com.allanix.ifk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allanix.ifk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yikeshaoer";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "6.3.1";

  public static final String FLAVOR_ENV = "YIKE";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = Boolean.parseBoolean("false");
  public static final boolean IS_HERMES_ENABLED = Boolean.parseBoolean("true");
}
