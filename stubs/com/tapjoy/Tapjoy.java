/* Stand-in for the Tapjoy ad SDK, which no registry serves: no network, callbacks run at once. */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class Tapjoy {
  public static boolean connected;
  public static Activity activity;
  /** The user's balance on Tapjoy's side, from offers completed there; only tests set it. */
  public static int balance;
  public static int userLevel;
  public static final Map<Integer, String> cohorts = new HashMap<>();

  public static void connect(Context context, String key, Hashtable<String, Object> flags, TJConnectListener listener) {
    if ("true".equals(flags.get("TJC_OPTION_ENABLE_LOGGING"))) {
      Log.d("Tapjoy", "connect key=" + key + " user=" + flags.get("TJC_OPTION_USER_ID"));
    }
    // Always connects and calls onConnectSuccess at once, whatever the key; the real Tapjoy SDK
    // connects over the network asynchronously and can report onConnectFailure.
    connected = true;
    listener.onConnectSuccess();
  }

  public static boolean isConnected() {
    return connected;
  }

  public static void setActivity(Activity a) {
    activity = a;
  }

  public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
    return new TJPlacement(name, listener);
  }

  public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
    if (listener == null) {
      return;
    }
    if (connected) {
      listener.onGetCurrencyBalanceResponse("points", balance);
    } else {
      listener.onGetCurrencyBalanceResponseFailure("not connected");
    }
  }

  public static void setUserLevel(int level) {
    userLevel = level;
  }

  public static void setUserCohortVariable(int index, String value) {
    cohorts.put(index, value);
  }
}
