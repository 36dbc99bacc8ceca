/*
 * Drives IAPHelper's purchase flows through the launched game. A purchase or subscription starts
 * the store's purchase screen for result, the test answers that screen through Robolectric, and
 * the C++ callback that ShadowIAPHelper records shows what the game was told. Each test starts
 * with an empty callback list, because Game.launch clears it.
 */
package com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.helper.ads.AdsHelper;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IAPHelperTest {

	private AppActivity activity;

	@Before
	public void start() throws Exception {
		activity = Game.launch();
	}

	/** The store's purchase screen that the flow started, checked to be the given kind. */
	private Intent purchaseScreen(String itemType) {
		// Takes the oldest for-result start not yet read. It must carry IAPHelper's request code,
		// since the billing helper matches a result to its pending purchase by that code.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(IAPHelper.RC_REQUEST, started.requestCode);
		assertEquals(itemType, started.intent.getStringExtra("itemType"));
		return started.intent;
	}

	@Test
	public void paidPurchaseReachesGameAndIsConsumed() {
		IAPHelper.purchaseItem("remove_ads");
		// A RESULT_OK reports the sku as bought to the C++ side, and the purchase is then
		// consumed, which IAPHelper logs exactly once.
		shadowOf(activity).receiveResult(purchaseScreen("inapp"), Activity.RESULT_OK, new Intent());

		assertEquals(List.of("true remove_ads"), ShadowIAPHelper.callbacks);
		assertEquals(1, Game.logged(IAPHelper.TAG, "Consumption successful. Provisioning."));
	}

	@Test
	public void cancelledPurchaseReportsFailure() {
		IAPHelper.purchaseItem("remove_ads");
		// A cancel with null data is reported as failure under the fixed id purchase_fail rather
		// than under the sku.
		shadowOf(activity).receiveResult(purchaseScreen("inapp"), Activity.RESULT_CANCELED, null);

		assertEquals(List.of("false purchase_fail"), ShadowIAPHelper.callbacks);
	}

	@Test
	public void subscriptionTakesSubscriptionFlow() {
		IAPHelper.subscribeItem("monthly");
		shadowOf(activity).receiveResult(purchaseScreen("subs"), Activity.RESULT_OK, new Intent());

		assertEquals(List.of("true monthly"), ShadowIAPHelper.callbacks);
	}

	@Test
	public void resultForAnotherRequestLeavesPurchasePending() {
		IAPHelper.purchaseItem("remove_ads");
		Intent screen = purchaseScreen("inapp");
		// The more-apps page is also started for result, but with its own request code. Billing
		// ignores that result, so the purchase stays pending until its own screen answers.
		AdsHelper.onMoreAppsClick(activity);
		Intent moreApps = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(moreApps, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowIAPHelper.callbacks.isEmpty());

		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent());
		assertEquals(List.of("true remove_ads"), ShadowIAPHelper.callbacks);
	}
}
