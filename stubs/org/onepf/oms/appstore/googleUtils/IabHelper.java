// Stand-in for OpenIAB's IabHelper: only the listener interfaces that billing results go to.
package org.onepf.oms.appstore.googleUtils;

public interface IabHelper {

	interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
