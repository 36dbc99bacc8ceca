/*
 * Launches the game once and prints what a few JNI entry points do, as a readable walk-through; it
 * asserts nothing.
 */
package com.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.helper.ads.AdsHelper;
import com.helper.ads.ApplicationConstants;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's example: starts the game and plays a few of its C++ side's JNI calls. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void play() throws Exception {
		AppActivity activity = Game.launch();
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		// LAUNCH_COUNT is already 1 here, because starting the activity counts the launch.
		System.out.println("started " + activity.getComponentName().flattenToShortString()
				+ ", launch " + prefs.getInt("LAUNCH_COUNT", 0)
				+ ", rate link " + ApplicationConstants.Rate_Us_MARKET_URL);

		Game.jni(AdsHelper.class, "nativeShowBannerAds");
		System.out.println("banner: overlay holds "
				+ ((ViewGroup) Game.staticField(AdsHelper.class, "mLayout")).getChildAt(0));

		Game.jni(AdsHelper.class, "nativeShowFullPageAds");
		// On this first launch the counter goes up but no interstitial is shown. AdsHelperTest
		// shows that full-page ads start only after the third launch.
		System.out.println("full-page ad: counter " + prefs.getInt("counter", 0) + ", shown "
				+ Game.logged("InterstitialAd", "show " + ApplicationConstants.Admob_FLLPAGE_ADS_ID)
				+ " (none before the 4th launch)");

		// The cancelled purchase reaches the recorder as false purchase_fail.
		IAPHelper.purchaseItem("remove_ads");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		System.out.println("purchase cancelled: nativeOnPurchaseCallback " + ShadowIAPHelper.callbacks);
	}
}
