/*
 * Checks TapjoyApplication against the Tapjoy stubs under Robolectric, where connecting and
 * content requests call back at once, so each assertion can follow its call directly. TapjoyConfig
 * and Tapjoy keep static state across tests, which reset clears before each test. Most tests
 * resume an activity and call initSDK first, since the tests expect onReady only when an activity
 * is current.
 */
package com.lanvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.tapjoy.Tapjoy;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapjoyApplicationTest {
  /**
   * Arrays of one element, so the lambdas, which can only capture effectively final variables, can
   * still count callback calls.
   */
  private final int[] ready = new int[1];
  private final int[] closed = new int[1];

  @Before
  public void reset() {
    TapjoyConfig.tapjoy_KEY = "";
    TapjoyConfig.tapjoy_NAME = "";
    // Without this, a connection left by an earlier test would let isConnected pass on its own.
    Tapjoy.connected = false;
    Tapjoy.activity = null;
  }

  private void initWithActivity() {
    Robolectric.buildActivity(Activity.class).setup();
    TapjoyApplication.initSDK(() -> ready[0]++, "player-1");
  }

  @Test
  public void initSdkTakesManifestKeyAndNameAndGetsReady() {
    initWithActivity();
    // Both values come from the test manifest's meta-data, because reset emptied TapjoyConfig.
    assertEquals("YOUR_TAPJOY_SDK_KEY", TapjoyConfig.tapjoy_KEY);
    assertEquals("Offerwall", TapjoyConfig.tapjoy_NAME);
    assertTrue(Tapjoy.isConnected());
    assertEquals(1, ready[0]);
  }

  @Test
  public void keySetInConfigWinsOverManifest() {
    TapjoyConfig.tapjoy_KEY = "own-key";
    initWithActivity();
    assertEquals("own-key", TapjoyConfig.tapjoy_KEY);
    assertEquals(1, ready[0]);
  }

  @Test
  public void noCurrentActivityConnectsWithoutPlacement() {
    // Destroying the only activity makes OKApplication clear its current activity, so initSDK
    // connects but must leave onReady uncalled.
    Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
    TapjoyApplication.initSDK(() -> ready[0]++, null);
    assertTrue(Tapjoy.isConnected());
    assertEquals(0, ready[0]);
  }

  @Test
  public void missingNameConnectsWithoutPlacementAndMissingKeyDoesNotConnect() {
    Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo("com.lanvotec").applicationInfo.metaData;
    metaData.remove("tapjoy_name");
    initWithActivity();
    assertTrue(Tapjoy.isConnected());
    assertNull(Tapjoy.activity);
    metaData.remove("tapjoy_sdk_key");
    // reset drops the key and connection that the first initSDK left, so this second call has to
    // read the now-missing manifest key.
    reset();
    initWithActivity();
    assertFalse(Tapjoy.isConnected());
  }

  @Test
  public void showOfferwallClosesAndReloadsWhileOnReadyFiresOnce() {
    initWithActivity();
    TapjoyApplication.ShowOfferwall(() -> closed[0]++);
    TapjoyApplication.ShowOfferwall(() -> closed[0]++);
    assertEquals(2, closed[0]);
    assertEquals(1, ready[0]);
  }

  @Test
  public void showOfferwallShowsNothingWhenContentIsNotReady() {
    initWithActivity();
    TapjoyConfig.tapjoy_NAME = "";
    // With no name, the stub's requestContent fails, so content never becomes ready and
    // ShowOfferwall must not call onClosed.
    TapjoyApplication.getPlacement();
    TapjoyApplication.ShowOfferwall(() -> closed[0]++);
    assertEquals(0, closed[0]);
  }

  @Test
  public void balanceReachesBothListenersOnlyAfterInit() {
    int[] credited = {-1, -1};
    Tapjoy.balance = 42;
    // The stub is not connected yet, so its balance request fails and credited keeps its -1
    // marker.
    TapjoyApplication.GetOfferwall(n -> credited[0] = n);
    assertEquals(-1, credited[0]);
    initWithActivity();
    TapjoyApplication.GetOfferwall(n -> credited[0] = n);
    TapjoyApplication.GetOfferwallBalance(n -> credited[1] = n);
    assertEquals(42, credited[0]);
    assertEquals(42, credited[1]);
  }

  @Test
  public void setUserLevelTagsTheUser() {
    TapjoyApplication.setUserLevel(7);
    assertEquals(7, Tapjoy.userLevel);
  }

  @Test
  public void cohortIndexesOneToFiveAreKeptOthersDropped() {
    // reset leaves cohorts alone, so entries left by other tests are cleared here.
    Tapjoy.cohorts.clear();
    TapjoyApplication.setUserCohortVariable(0, "zero");
    TapjoyApplication.setUserCohortVariable(1, "vip");
    TapjoyApplication.setUserCohortVariable(5, "eu");
    TapjoyApplication.setUserCohortVariable(6, "six");
    assertEquals(Map.of(1, "vip", 5, "eu"), Tapjoy.cohorts);
  }

  @Test
  public void getMetaDataReadsManifestOrGivesEmpty() {
    assertEquals("Offerwall", TapjoyApplication.get_meta_data(RuntimeEnvironment.getApplication(), "tapjoy_name"));
    assertEquals("", TapjoyApplication.get_meta_data(RuntimeEnvironment.getApplication(), "missing"));
  }
}
