/*
 * Calls TapjoyApplication in the order a game would: init, show, user tags, then both balance
 * requests. It asserts nothing, so it fails only if a call throws.
 */
package com.lanvotec;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays a game's part: its screen in front, then the offerwall calls, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallExample {
  @Test
  public void run() {
    ShadowLog.stream = System.out;
    // A resumed activity must exist before initSDK, because the test suite expects onReady only
    // when one is current.
    Robolectric.buildActivity(Activity.class).setup();
    TapjoyApplication.initSDK(() -> System.out.println("onReady"), "player-1");
    TapjoyApplication.ShowOfferwall(() -> System.out.println("onClosed"));
    TapjoyApplication.setUserLevel(3);
    TapjoyApplication.setUserCohortVariable(1, "vip");
    TapjoyApplication.GetOfferwall(n -> System.out.println("GetOfferwall onCredited " + n));
    TapjoyApplication.GetOfferwallBalance(n -> System.out.println("GetOfferwallBalance onCredited " + n));
  }
}
