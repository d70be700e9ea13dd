/* Stand-in for the Tapjoy ad SDK, which no registry serves: no network, callbacks run at once. */
package com.tapjoy;

public class TJPlacement {
  private final String name;
  private final TJPlacementListener listener;
  private boolean contentAvailable;
  private boolean contentReady;

  TJPlacement(String name, TJPlacementListener listener) {
    this.name = name;
    this.listener = listener;
  }

  public String getName() {
    return name;
  }

  public boolean isContentAvailable() {
    return contentAvailable;
  }

  public boolean isContentReady() {
    return contentReady;
  }

  public void requestContent() {
    if (!Tapjoy.isConnected() || name == null || name.isEmpty()) {
      listener.onRequestFailure(this, new TJError(Tapjoy.isConnected() ? "no placement name" : "not connected"));
      return;
    }
    contentAvailable = contentReady = true;
    listener.onRequestSuccess(this);
    listener.onContentReady(this);
  }

  /** Shows the content to a user who closes the offerwall at once. */
  public void showContent() {
    contentReady = false;
    listener.onContentShow(this);
    listener.onContentDismiss(this);
  }
}
