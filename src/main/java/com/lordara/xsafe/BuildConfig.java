package com.lordara.xsafe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lordara.xsafe";
  public static final String BUILD_TYPE = "release";

  public static final boolean FREE_LICENSE = true;
}
