/*
 * Checks one launch of the activity end to end: the ads overlay is the last, full-size child of
 * the content view, each launch adds one to LAUNCH_COUNT, the first interstitial is already
 * loaded, and billing setup and the inventory query are logged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.helper.Game;
import com.helper.ads.AdsHelper;
import com.helper.ads.ApplicationConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherStartsGameWithAdsOverlayAndBilling() throws Exception {
		AppActivity activity = Game.launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The overlay is added after the engine's content, so it is the last child and is drawn
		// above it.
		View overlay = content.getChildAt(content.getChildCount() - 1);
		assertTrue(overlay instanceof RelativeLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);

		SharedPreferences prefs = activity.getSharedPreferences("com.fenmeno.babygame.threeyear", Context.MODE_PRIVATE);
		assertEquals(1, prefs.getInt("LAUNCH_COUNT", 0));
		// A second launch in the same test reuses the stored preferences, so the count reaches 2
		// and each billing log line appears twice.
		Game.launch();
		assertEquals(2, prefs.getInt("LAUNCH_COUNT", 0));

		assertTrue(ApplicationConstants.Rate_Us_MARKET_URL.endsWith("id=com.fenmeno.babygame.threeyear"));
		assertTrue(((InterstitialAd) Game.staticField(AdsHelper.class, "interstitial")).isLoaded());

		assertEquals(2, Game.logged("IAP Helper", "Setup successful. Querying inventory."));
		assertEquals(2, Game.logged("IAP Helper", "Query inventory was successful. Inventory: Inventory: nothing owned"));
	}
}
