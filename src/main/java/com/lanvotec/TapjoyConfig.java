package com.lanvotec;

/**
 * Tapjoy settings that an app may set before initSDK; left empty, initSDK fills them from the
 * manifest's meta-data.
 */
public class TapjoyConfig {
  public static String tapjoy_KEY = "";
  public static String tapjoy_NAME = "";
}
