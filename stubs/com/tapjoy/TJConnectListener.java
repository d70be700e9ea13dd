/* Stand-in for the Tapjoy ad SDK, which no registry serves: no network, callbacks run at once. */
package com.tapjoy;

public interface TJConnectListener {
  void onConnectSuccess();

  void onConnectFailure();
}
