/*
 * Wraps the Tapjoy SDK in static calls that set it up, load an offerwall placement and show it,
 * all sharing state in static fields. initSDK fills the SDK key and placement name from manifest
 * meta-data when they are not already configured, then connects. A successful connect leads to
 * getPlacement, which needs a current activity to build the placement and request its content.
 * When content first becomes ready, the init callback fires once. ShowOfferwall shows the
 * placement only if content is ready, and dismissing it fires the close callback and requests
 * fresh content.
 */
package com.lanvotec;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyApplication {
  private static final String TAG = "TapjoyApplication";
  private static Application app;
  /**
   * Set only by getPlacement, so it stays null until a connect succeeds while an activity is
   * current, and showTJOfferwall does nothing while it is null.
   */
  private static TJPlacement offerwallPlacement;
  private static TJGetCurrencyBalanceListener currencyListener;
  private static OnGetOfferwallCallback mGetOfferwallTapjoyListener;
  private static OnGetOfferwallBalanceCallback mGetOfferwallBalanceTapjoyListener;
  private static OnOfferwallCallback mOfferwallTapjoyListener;
  /**
   * The init and close listeners are cleared right after they fire, so each registration is called
   * at most once.
   */
  private static OnInitSdkCallBack mInitSdkTapjoyListener;

  public static void initSDK(final OnInitSdkCallBack listener, String ID) {

    mInitSdkTapjoyListener = listener;
    app = OKApplication.get();
    // A key already set in TapjoyConfig wins, and the manifest is read only when it is empty.
    if (TextUtils.isEmpty(TapjoyConfig.tapjoy_KEY)){
      String keySdk = get_meta_data(app, "tapjoy_sdk_key");
      // get_meta_data never returns null, so length() cannot throw here, and an empty result
      // leaves the config untouched.
      if (keySdk.length() > 0) {
        TapjoyConfig.tapjoy_KEY = keySdk;
      }
    }
    if (TextUtils.isEmpty(TapjoyConfig.tapjoy_NAME)){
	  String keyName = get_meta_data(app, "tapjoy_name");
      if (keyName.length() > 0) {
        TapjoyConfig.tapjoy_NAME = keyName;
      }
    }
    Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
    connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
    // Hashtable rejects null values, so a missing user ID is sent as an empty string instead.
    ID = ID == null ? "" : ID;
    connectFlags.put("TJC_OPTION_USER_ID", ID);

    if (!TextUtils.isEmpty(TapjoyConfig.tapjoy_KEY)) {
      Tapjoy.connect(app, TapjoyConfig.tapjoy_KEY, connectFlags, new TJConnectListener() {

        @Override
        public void onConnectSuccess() {
          // Without a placement name the connect succeeds but no placement is requested, so the
          // init callback never fires.
          if (!TextUtils.isEmpty(TapjoyConfig.tapjoy_NAME)) {
        	  	Log.d(TAG, "初始化成功");
            GetCurrencyFun();
            getPlacement();
          }else{
        	  Log.d(TAG, "null null null");
          }
        }

        @Override
        public void onConnectFailure() {

        }
      });
    }else{
    	Log.d(TAG, "未设置sdk key");
    }
  }

  public static void getPlacement() {
    Activity activity = OKApplication.getCurrentActivity();
    if (Tapjoy.isConnected()) {
      // With no current activity the method returns early, and offerwallPlacement keeps whatever
      // value it held before.
      if ( activity == null){
    	  Log.d(TAG, "当前不存在活动窗口");
    	  return;
      }else{
    	  Tapjoy.setActivity(activity);
      }
	  TJPlacement placement = Tapjoy.getPlacement(TapjoyConfig.tapjoy_NAME, new TJPlacementListener() {
	    	
	        @Override
	        public void onRequestSuccess(TJPlacement placement) {
	    	  Log.d(TAG, "积分墙请求成功回调 ");                    
	          Log.d(TAG, "isContentAvailable() " + placement.isContentAvailable());

	        }
	        
	        @Override
	        public void onRequestFailure(TJPlacement placement, TJError error) {
	        	Log.d(TAG, "Tapjoy Offerwall onRequestFailure: " + error.message);
	        	Log.d(TAG, "积分墙请求失败回调 ");
	      
	          }

	      @Override
	      public void onContentReady(TJPlacement placement) {
	        Log.d(TAG, "当给定位置的内容准备好显示时调用 ");
	        // Later content-ready events, such as the reload after a dismiss, find the field null
	        // and do not call onReady again.
	        if (mInitSdkTapjoyListener != null) {
	          mInitSdkTapjoyListener.onReady();
	          mInitSdkTapjoyListener = null;
	        }
	      }

	      @Override
	      public void onContentShow(TJPlacement placement) {
	        Log.d(TAG, "当显示给定位置的内容时调用 ");
	      }

	      @Override
	      public void onContentDismiss(TJPlacement placement) {
	        Log.d(TAG, "当给定位置的内容被解除时调用 ");
	        if (mOfferwallTapjoyListener != null) {
	          mOfferwallTapjoyListener.onClosed();
	          mOfferwallTapjoyListener = null;
	        }
	        // Requesting content again after a dismiss lets a later ShowOfferwall pass the
	        // isContentReady check.
	        placement.requestContent();
	        Log.d(TAG, "Tapjoy offerwall closed " + placement.getName());
	      }

	      @Override
	      public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
	    	  Log.d(TAG, "在请求购买时调用 ");
	      }

	      @Override
	      public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
	          Log.d(TAG, "当请求奖励解锁时调用 ");
	      }

	      @Override
	      public void onClick(TJPlacement placement) {
	    	  Log.d(TAG, "当发生单击事件时调用 ");
	      }
	    });
      // Each call replaces the stored placement, so only the newest one is shown.
      offerwallPlacement = placement;
      placement.requestContent();
    }
  }

  public interface OnInitSdkCallBack {
    void onReady();
  }

  public static void GetCurrencyFun() {
    currencyListener = new TJGetCurrencyBalanceListener() {
      @Override
      public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        if (mGetOfferwallTapjoyListener != null) {
          mGetOfferwallTapjoyListener.onCredited(balance);
        }
        if (mGetOfferwallBalanceTapjoyListener != null) {
          mGetOfferwallBalanceTapjoyListener.onCredited(balance);
        }
      }

      @Override
      public void onGetCurrencyBalanceResponseFailure(String error) {
        Log.d(TAG, "getCurrencyBalance failed: " + error);
      }
    };
  }

  /**
   * Get Tapjoy offerwall balance without open it
   *
   * @param listener to receive the currency balance
   */
  public static void GetOfferwall(final OnGetOfferwallCallback listener) {
    // The two balance methods store their listeners in separate fields, so one call does not
    // replace the other's listener.
    mGetOfferwallTapjoyListener = listener;
    Tapjoy.getCurrencyBalance(currencyListener);
  }
  public static void GetOfferwallBalance(final OnGetOfferwallBalanceCallback listener) {
    mGetOfferwallBalanceTapjoyListener = listener;
    Tapjoy.getCurrencyBalance(currencyListener);
  }
  /**
   * The close listener is stored even when nothing is shown, and it stays pending until some later
   * dismiss fires it.
   */
  public static void ShowOfferwall(final OnOfferwallCallback listener) {
    mOfferwallTapjoyListener = listener;
    showTJOfferwall();
  }

  private static void showTJOfferwall() {
		if (offerwallPlacement != null) {
			Log.d(TAG, "showTJOfferwall: "
							+ offerwallPlacement.isContentReady());
			// If the content is not ready yet, the call does nothing and no callback reports it.
			if (offerwallPlacement.isContentReady()) {
				offerwallPlacement.showContent();
			}
		}
	}

  public static void setUserLevel(final int level) {
    Tapjoy.setUserLevel(level);
  }

  /**
   * optional user metadata
   *
   * @param index 1~5
   * @param value
   */
  public static void setUserCohortVariable(final int index, final String value) {
    // Indexes outside 1 to 5, for example 0 or 6, are dropped without any error.
    if (index >= 1 && index <= 5) {
      Tapjoy.setUserCohortVariable(index, value);
    }
  }


  public interface OnGetOfferwallBalanceCallback {
    // TJ offerwall currency balance
    void onCredited(int num);
  }

  public interface OnGetOfferwallCallback {
    // TJ offerwall currency balance
    void onCredited(int num);
  }

  public interface OnOfferwallCallback {
    // TJ offerwall closed
    void onClosed();
  }

	public static String get_meta_data(Application ctx,String key) {
		ApplicationInfo appInfo;
		try {
			// GET_META_DATA is needed, or metaData is not filled in at all.
			appInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "AndroidManifest的缺少"+key);
			return "";
		}
		// No <meta-data> entries in the manifest at all
		if (appInfo.metaData == null) {
			return "";
		}
		// Bundle.getString returns null both for a missing key and for a non-string value, so a
		// numeric meta-data entry also comes back as "".
		String retstr=appInfo.metaData.getString(key);
		if(retstr!=null)
		{
			return retstr;
		}
		return "";
	}
}
