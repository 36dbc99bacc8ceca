// Stand-in for OpenIAB's OpenIabHelper. It answers unpaid: setup succeeds, the inventory owns
// nothing, and a purchase flow starts the store's purchase screen for result and waits; only a
// RESULT_OK from that screen, handed to handleActivityResult, reports the sku as bought.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {

	public static final String NAME_GOOGLE = "com.google.play";
	public static final String ACTION_PURCHASE = "org.onepf.oms.PURCHASE";

	private int pendingRequestCode = -1;
	private String pendingSku;
	private IabHelper.OnIabPurchaseFinishedListener pendingListener;

	/**
	 * The context and options are ignored here, whereas OpenIAB uses them to find and connect to a
	 * store.
	 */
	public OpenIabHelper(Context context, Options options) {
	}

	/**
	 * Setup reports success at once on the calling thread, whereas OpenIAB searches for an
	 * available store asynchronously and may fail.
	 */
	public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
	}

	/**
	 * The inventory answer arrives synchronously and always owns nothing, unlike OpenIAB's
	 * background query of the store.
	 */
	public void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener listener) {
		launch(activity, sku, "inapp", requestCode, listener);
	}

	public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener listener) {
		launch(activity, sku, "subs", requestCode, listener);
	}

	private void launch(Activity activity, String sku, String itemType, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener listener) {
		pendingRequestCode = requestCode;
		pendingSku = sku;
		pendingListener = listener;
		Intent screen = new Intent(ACTION_PURCHASE).putExtra("sku", sku).putExtra("itemType", itemType);
		activity.startActivityForResult(screen, requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != pendingRequestCode) {
			return false;
		}
		pendingRequestCode = -1;
		if (resultCode == Activity.RESULT_OK) {
			pendingListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(pendingSku));
		} else {
			pendingListener.onIabPurchaseFinished(new IabResult(-1005, "User cancelled or purchase failed"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(0, "Consumed " + purchase.getSku()));
	}

	public static class Options {

		public static class Builder {

			public Builder setStoreSearchStrategy(int strategy) {
				return this;
			}

			public Builder setVerifyMode(int verifyMode) {
				return this;
			}

			public Builder addStoreKeys(Map<String, String> storeKeys) {
				return this;
			}

			public Options build() {
				return new Options();
			}
		}
	}
}
