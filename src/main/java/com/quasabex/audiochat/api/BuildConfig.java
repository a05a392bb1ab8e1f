package com.quasabex.audiochat.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.quasabex.audiochat.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final String SERVER_URL = "audiochat_server_url";
  public static final String SERVER_PATH = "audiochat_server_path";
  public static final String BILLING = "https://api.voice.example/api/v1/billing/";
  public static final String SUPPORT = "https://api.voice.example/api/v1/support/";
  public static final String NEKTO_URL = "https://voice.example/";
  public static final String SERVER_CONFIG_PATH = "audioserver.json";
  public static final String DEBUG_USER_ID = null;
}
