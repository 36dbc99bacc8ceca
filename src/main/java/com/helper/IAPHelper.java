/*
 * Connects a Cocos2d-x game to in-app billing through OpenIAB. initIAP builds the shared static
 * mHelper with a Google store key, then starts setup on the UI thread and, if setup succeeds,
 * queries the inventory, which is only logged. purchaseItem and subscribeItem launch purchase
 * flows on the UI thread, and both use RC_REQUEST and mPurchaseFinishedListener. The host activity
 * must forward its results through onActivityResult so that the helper can finish the flow. On
 * success the SKU goes to native code on the GL thread and the purchase is consumed; on failure
 * native code gets false with "purchase_fail". Every method relies on mHelper, so initIAP has to
 * run first.
 */
package com.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class IAPHelper {

    public static final String TAG = "IAP Helper";
    private static final String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    static OpenIabHelper mHelper;
    /**
     * Every purchase flow is launched with this request code, and handleActivityResult uses it to
     * match the returning activity result to the pending purchase.
     */
    public static final int RC_REQUEST = 10001;
    /**
     * Only logs the outcome; the inventory is not used to restore or grant anything.
     */
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
            }
            else {
                Log.d(TAG, "Query inventory was successful. Inventory: " + inventory);
            }
        }
    };
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
            Log.d(TAG, "IAP finished");
            // A null purchase counts as a failure before the result is checked, so native code
            // receives false with the marker "purchase_fail" instead of a SKU.
            if (purchase == null)
            {
            	Log.d(TAG, "Purchase null");
            	nativeOnPurchaseCallback(false, "purchase_fail");
            	return;
            }
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                nativeOnPurchaseCallback(false, "purchase_fail");
                return;
            }
            else {
                Log.d(TAG, "Purchase successful.");
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
                Log.d(TAG, "Purchase SKU : " + purchase.getSku());
                // queueEvent runs the native callback on the GL thread, the same thread as the
                // game's rendering code.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        nativeOnPurchaseCallback(true, purchase.getSku());
                    }
                });
                
                // Consumption starts on the UI thread; once the purchase is consumed the same SKU
                // can be bought again, so each successful purchase acts as a one-time consumable.
                Activity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    }
                });
            }
        }
        
    };
    /**
     * Only logs; native code was told of success before consumption started, so the result of the
     * consume is never reported to it.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
    	    new IabHelper.OnConsumeFinishedListener() {
    	        public void onConsumeFinished(Purchase purchase, IabResult result) {
    	            if (purchase == null)
    	            {
    	            	Log.d(TAG, "Purchase null");
    	            	return;
    	            }

    	            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

    	            if (result.isSuccess()) {
    	                Log.d(TAG, "Consumption successful. Provisioning.");
    	            }
    	            else {
    	                Log.d(TAG, "Error while consuming: " + result);
    	            }
    	            Log.d(TAG, "End consumption flow.");
    	        }
    	    };
	static public void initIAP() {
		Log.e(TAG, "Creating IAB helper.");
        // Only the Google store gets a key, stored under OpenIabHelper.NAME_GOOGLE.
        Map<String, String> storeKeys = new HashMap<String, String>();
        storeKeys.put(OpenIabHelper.NAME_GOOGLE, base64EncodedPublicKey);

        OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder()
                .setStoreSearchStrategy(2)
                .setVerifyMode(2)
                .addStoreKeys(storeKeys);

		try {
			// The helper is built on the calling thread but set up on the UI thread; any exception
			// from building it or posting the setup is only logged here.
			mHelper = new OpenIabHelper(Cocos2dxActivity.getContext(), builder.build());
	        Activity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	        activity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
		            // Start setup. This is asynchronous and the specified listener
		            // will be called once setup completes.
		            Log.d(TAG, "Starting setup.");
		            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		            	public void onIabSetupFinished(IabResult result) {
		            		Log.d(TAG, "Setup finished.");

		            		// On failure setup ends here and no inventory query is made.
		            		if (!result.isSuccess()) {
		            			// Oh noes, there was a problem.
		            			Log.d(TAG, "Problem setting up in-app billing: " + result);
		            			return;
		            		}

		            		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		            		Log.d(TAG, "Setup successful. Querying inventory.");
		            		mHelper.queryInventoryAsync(mGotInventoryListener);
		            	}
           		
		            });
	            }
	        });
		} catch (Exception e1) {
			Log.d(TAG, "init IPA exception : " + e1.toString());
		}
        
        
	}
	
	/**
	 * Returns at once; the outcome arrives later through mPurchaseFinishedListener and then
	 * nativeOnPurchaseCallback.
	 */
	static public void purchaseItem(final String sku) {
		Log.e(TAG, "SKU ID : " + sku);
        Activity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	mHelper.launchPurchaseFlow((Activity) Cocos2dxActivity.getContext(), sku, RC_REQUEST, mPurchaseFinishedListener);
            }
        });
	}
	
	static public void subscribeItem(final String sku) {
		Log.d(TAG, "SKU ID : " + sku);
        Activity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
				mHelper.launchSubscriptionPurchaseFlow((Activity) Cocos2dxActivity.getContext(), sku, RC_REQUEST, mPurchaseFinishedListener);
			}
        });
	}
	
	/**
	 * Must be called from the host activity's onActivityResult, where handleActivityResult matches
	 * RC_REQUEST and completes the pending flow by invoking mPurchaseFinishedListener.
	 */
	static public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
		mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
    
    /**
     * Implemented in native code; on success the second argument is the bought SKU, on failure it
     * is "purchase_fail".
     */
    private static native void nativeOnPurchaseCallback(boolean success, String packageId);
}
