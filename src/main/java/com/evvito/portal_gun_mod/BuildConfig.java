package com.evvito.portal_gun_mod;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.portal_gun_mod";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.42";
  public static final int VERSION_CODE = 142;
}
