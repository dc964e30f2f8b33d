package com.belvoza.tomorrowmovies;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.tianttvyshi0654.mrp";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.0.9";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String CHANGE_LOG_JSON = System.getProperty("tomorrowmovies.changelog", "https://updates.example/update-changelog.json");
}
