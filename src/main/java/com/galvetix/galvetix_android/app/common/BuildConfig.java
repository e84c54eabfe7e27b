package com.galvetix.galvetix_android.app.common;

public class BuildConfig {
  public static final boolean DEBUG = false;
}
