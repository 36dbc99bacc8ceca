package com.helper.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.helper.Game;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

	private AppActivity activity;

	@Before
	public void start() throws Exception {
		activity = Game.launch();
	}

	@After
	public void enableAds() {
		ApplicationConstants.isAdsEnabled = true;
	}

	private RelativeLayout overlay() throws Exception {
		return (RelativeLayout) Game.staticField(AdsHelper.class, "mLayout");
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Stores a count of 3 before a new launch, so that launch raises it to 4, the first launch at
	 * which full-page ads may show.
	 */
	private void launchFourthTime() throws Exception {
		prefs().edit().putInt("LAUNCH_COUNT", 3).commit();
		activity = Game.launch();
	}

	/**
	 * The number of full-page ad requests AdsHelper has stored, counted whether or not an ad was
	 * shown.
	 */
	private int counter() {
		return prefs().getInt("counter", 0);
	}

	private int interstitialsShown() {
		return Game.logged("InterstitialAd", "show " + ApplicationConstants.Admob_FLLPAGE_ADS_ID);
	}

	/**
	 * Reads the next started activity, so two calls in a row check two intents in the order they
	 * were started.
	 */
	private void assertViewed(String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void bannerLeavesOneTopCentreAdViewHoweverOftenShown() throws Exception {
		// Showing the banner twice must still leave a single AdView in the overlay, not a second
		// one.
		Game.jni(AdsHelper.class, "nativeShowBannerAds");
		Game.jni(AdsHelper.class, "nativeShowBannerAds");

		assertEquals(1, overlay().getChildCount());
		AdView banner = (AdView) overlay().getChildAt(0);
		assertEquals(AdSize.SMART_BANNER, banner.getAdSize());
		assertEquals(ApplicationConstants.Admob_BANNER_ADS_ID, banner.getAdUnitId());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0);
	}

	@Test
	public void hideAdsEmptiesOverlay() throws Exception {
		Game.jni(AdsHelper.class, "nativeShowBannerAds");
		Game.jni(AdsHelper.class, "nativeHideAds");

		assertEquals(0, overlay().getChildCount());
	}

	@Test
	public void fullPageAdShowsOnEveryFourthCallAfterThirdLaunch() throws Exception {
		launchFourthTime();

		// The three entry points share one counter: call 1 of each four goes through JNI, call 2
		// through showFullPageAds, and calls 3 and 4 through showFullPageAdsOnGameOver.
		for (int call = 1; call <= 8; call++) {
			if (call % 4 == 1) {
				Game.jni(AdsHelper.class, "nativeShowFullPageAds");
			} else if (call % 4 == 2) {
				AdsHelper.showFullPageAds(activity);
			} else {
				AdsHelper.showFullPageAdsOnGameOver(activity);
			}
			assertEquals(call, counter());
			// Integer division gives the expected count: calls 1 to 3 show none, call 4 shows the
			// first ad and call 8 the second, so an ad shows whenever the counter reaches a
			// multiple of four.
			assertEquals(call / 4, interstitialsShown());
		}
		// Closing the shown ad loaded the next one.
		assertTrue(((InterstitialAd) Game.staticField(AdsHelper.class, "interstitial")).isLoaded());
	}

	@Test
	public void failedInterstitialLoadIsRequestedAgain() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		// With no network, the load at launch fails with error 2. The network is then restored and
		// the main looper is run for a minute, so any retry AdsHelper has posted, even a delayed
		// one, has run before the four calls, and the fourth call can show the ad.
		network.setActiveNetworkInfo(null);
		launchFourthTime();
		network.setActiveNetworkInfo(connected);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

		for (int call = 0; call < 4; call++) {
			AdsHelper.showFullPageAds(activity);
		}
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void noFullPageAdWhileLaunchCountIsAtMostThree() throws Exception {
		// Without launchFourthTime the launch count stays at 1, so eight calls, two of them
		// multiples of four, still show nothing even though the counter reaches 8.
		for (int call = 0; call < 8; call++) {
			AdsHelper.showFullPageAds(activity);
		}

		assertEquals(8, counter());
		assertEquals(0, interstitialsShown());
	}

	@Test
	public void adsDisabledShowNoBannerAndNoFullPageAd() throws Exception {
		launchFourthTime();
		// Ads are turned off after the launch. The four showFullPageAds calls still count, but the
		// game-over call must leave the counter at 4, and nothing is shown.
		ApplicationConstants.isAdsEnabled = false;

		Game.jni(AdsHelper.class, "nativeShowBannerAds");
		for (int call = 0; call < 4; call++) {
			AdsHelper.showFullPageAds(activity);
		}
		AdsHelper.showFullPageAdsOnGameOver(activity);

		assertEquals(0, overlay().getChildCount());
		assertEquals(4, counter());
		assertEquals(0, interstitialsShown());
	}

	@Test
	public void exitFinishesActivity() throws Exception {
		Game.jni(AdsHelper.class, "nativeShowExitScreenAds");

		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateUsPopupRatesOrJustCloses() throws Exception {
		Game.jni(AdsHelper.class, "nativeShowRateUsPopup");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ApplicationConstants.Rate_Us_TEXT, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click is handled through the main looper, so the looper is idled before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertViewed(ApplicationConstants.Rate_Us_MARKET_URL);

		Game.jni(AdsHelper.class, "nativeShowRateUsPopup");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Later only closes the dialog, so no activity is started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rateUsLinkOpensThisAppsStorePage() throws Exception {
		Game.jni(AdsHelper.class, "nativeOpenRateUs");

		// The expected link names the game's own package, the same id that AppActivityTest's
		// preferences file is named after.
		assertViewed("https://play.google.com/store/apps/details?id=com.fenmeno.babygame.threeyear");
	}

	@Test
	public void moreGamesOpenGivenUrlOrMoreAppsForResult() throws Exception {
		// A URL passed from C++ is opened as given. onMoreAppsClick instead starts the more-apps
		// page for result with request code 2222, a result that billing must ignore, as
		// IAPHelperTest checks.
		Game.jni(AdsHelper.class, "nativeOpenMoreGames", "https://example.org/games");
		assertViewed("https://example.org/games");

		AdsHelper.onMoreAppsClick(activity);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2222, started.requestCode);
		assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
		assertEquals(ApplicationConstants.More_Apps_MARKET_URL, started.intent.getDataString());
	}

	@Test
	public void facebookAndYoutubePagesOpen() {
		AdsHelper.OpenFacebookPage();
		assertViewed(ApplicationConstants.FB_URL);
		AdsHelper.OpenYoutubePage();
		assertViewed(ApplicationConstants.YOUTUBE_URL);
	}

	@Test
	public void vibrateRunsTenTimesTheGivenMilliseconds() throws Exception {
		// The argument is passed as a long to fit the native method's parameter, and the vibrator
		// runs for ten times it: 5 gives 50 ms.
		Game.jni(AdsHelper.class, "vibrate", 5L);

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}
}
