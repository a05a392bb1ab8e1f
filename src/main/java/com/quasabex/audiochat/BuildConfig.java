package com.quasabex.audiochat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quasabex.chatruletka.voice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionGoogle";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.7.2";
  public static final String FLAVOR_server = "production";
  public static final String FLAVOR_store = "google";
}
