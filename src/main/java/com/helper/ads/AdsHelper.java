/*
 * Static bridge between a Cocos2d-x game activity and Android services: it shows an AdMob banner
 * and interstitial, and opens store and social links. initaializeAds must run first. It stores the
 * activity, builds the rate link from the package name, creates the interstitial when both ad
 * flags are on, overlays an empty RelativeLayout and increments a persisted launch count. The
 * private native* methods post their work to the UI thread before touching views or starting
 * activities. showFullPageAds combines the launch count with a second persisted counter to decide
 * when an interstitial may appear.
 */
package com.helper.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.AppActivity;

public class AdsHelper {

	// Cocos2d-x essential variables
	
	protected static AppActivity m_activity;
    /**
     * Overlay holding the banner; showBannerAds and nativeHideAds empty it, and it stays null
     * until initaializeAds runs.
     */
    protected static RelativeLayout mLayout;
    /**
     * Stays null unless both ad flags were true at init, which is why showFullPageAds checks for
     * null.
     */
    private static InterstitialAd interstitial;
    /**
     * Read once per process, after the increment, so the first launch ever yields 1.
     */
    private static int launchCount;
	
	public static void initaializeAds(final Context context) {
		
		// Throws ClassCastException if the context is not the game activity.
		m_activity=(AppActivity)context;
		// Replaces the default rate link so it always points at the running package.
		ApplicationConstants.Rate_Us_MARKET_URL = "https://play.google.com/store/apps/details?id="+context.getPackageName();
		
		if (ApplicationConstants.isAdsEnabled && ApplicationConstants.isAdmobEnabled) {
			initializeAdmob(context);
		}
		// Created whatever the ad flags are, so the banner and hide calls always find a layout.
		mLayout = new RelativeLayout(m_activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        m_activity.addContentView(mLayout, params);
        
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		// Example: a stored 3 becomes 4 and is saved back, which is the first value to pass the
		// launchCount > 3 check.
		launchCount=pref.getInt("LAUNCH_COUNT", 0);
		launchCount++;

		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("LAUNCH_COUNT", launchCount);
		editor.apply();
	}


	private static void initializeAdmob(Context context) {
		Log.e("ADS::", " INIT ADMOB");
		interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(ApplicationConstants.Admob_FLLPAGE_ADS_ID);
        // Built once and reused by every reload in the listener below, so each interstitial
        // request carries the child-directed tag.
        final AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Preload the next interstitial once the current one is dismissed
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Ask again in a minute; else one failed load leaves the session without interstitials
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        interstitial.loadAd(adRequest);
                    }
                }, 60000);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // This is the first load. After it, a closed ad or a failed load triggers another, so
        // isLoaded stays false until a request succeeds.
        interstitial.loadAd(adRequest);
	}


	public static void showBannerAds(Context context) {
		if (ApplicationConstants.isAdsEnabled) {
			// Clearing first keeps repeated calls from stacking several banners.
			mLayout.removeAllViews();
			AdView mAdView = new AdView(m_activity);
			AdSize adSize = AdSize.SMART_BANNER;
			mAdView.setAdSize(adSize);
			mAdView.setAdUnitId(ApplicationConstants.Admob_BANNER_ADS_ID);
			mLayout.addView(mAdView);
			mAdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT));
			final RelativeLayout.LayoutParams adParams =
	                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
	                		RelativeLayout.LayoutParams.WRAP_CONTENT);
	        // Centres the banner horizontally at the top edge of the overlay.
	        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        mAdView.setLayoutParams(adParams);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} 
	}
	
	
	public static void onMoreAppsClick(Context context)
	{
		String url = ApplicationConstants.More_Apps_MARKET_URL;
		
		// Opens the store link for other apps; 2222 is the request code passed to the activity.
		Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    ((Activity)context).startActivityForResult(i, 2222);
	}
	
	public static void showFullPageAds(Context context) {
		Log.e("ADS::", " showFullPageAds");
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

		// Separate from the launch count and persisted, so the every-fourth rhythm carries across
		// sessions.
		int counter = pref.getInt("counter", 0);
		counter++;

		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("counter", counter);
		editor.apply();

		// Show an interstitial on every fourth call, after the first three launches
		if (ApplicationConstants.isAdsEnabled) {
			if (launchCount > 3) {
				// Example: at launch 4 with a stored counter of 7, this call makes 8 and an
				// interstitial may show; calls 9 to 11 only log the counter.
				if (counter % 4 == 0) {
					if (ApplicationConstants.isAdmobEnabled) {
						// If no ad is loaded the slot is skipped, not deferred, so the next chance
						// comes four calls later.
						if (interstitial != null && interstitial.isLoaded()) {
							interstitial.show();
						}
					} 
				} else {
					Log.e("Ads", counter+"");
				}
			}
		}
		
	}
	
	public static void showFullPageAdsOnGameOver(Context context) {
		// showFullPageAds checks the same flag again itself.
		if (ApplicationConstants.isAdsEnabled) {showFullPageAds(context);}
	}
	
	/**
	 * Finishes the passed activity when ads are on, otherwise the stored one; from
	 * nativeShowExitScreenAds these are the same object.
	 */
	public static void showAdsOnExit(Activity context) {
		if (ApplicationConstants.isAdsEnabled) {
			context.finish();
		} else {
			m_activity.finish();
		}
	}
	
	private static void nativeShowBannerAds() {
		// View changes must run on the UI thread, so the work is posted to it.
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				AdsHelper.showBannerAds(m_activity);
			}
		});
	}
	
	private static void nativeHideAds() {
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				mLayout.removeAllViews();
			}
		});
	}
	
	/**
	 * Uses the stored activity, so it needs initaializeAds to have run.
	 */
	public static void OpenFacebookPage() {
		String url = ApplicationConstants.FB_URL;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		m_activity.startActivity(i);
	}
	
	public static void OpenYoutubePage() {
		String url = ApplicationConstants.YOUTUBE_URL;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		m_activity.startActivity(i);
	}
	
	private static void nativeShowFullPageAds() {
		Log.e("ADS::", "nativeShowFullPageAds");
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				AdsHelper.showFullPageAds(m_activity);
			}
		});
	}
	
	private static void nativeShowRateUsPopup() {
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				GeneralHelpers.showRateUsPopup(m_activity);
			}
		});
	}
	
	private static void nativeShowExitScreenAds() {
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				AdsHelper.showAdsOnExit(m_activity);
			}
		});
	}
	
	
	private static void nativeOpenRateUs() {
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				String link = ApplicationConstants.Rate_Us_MARKET_URL;
				final Intent view_app_intent = new Intent(Intent.ACTION_VIEW, 
	                    Uri.parse(link));
	            m_activity.startActivity(view_app_intent);
			}
		});
	}
	
	/**
	 * The URL comes from the caller unchanged and is opened with a view intent.
	 */
	private static void nativeOpenMoreGames(final String cppCodeUrl) {
		m_activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				final Intent view_app_intent = new Intent(Intent.ACTION_VIEW, 
	                    Uri.parse(cppCodeUrl));
	            m_activity.startActivity(view_app_intent);
			}
		});
	}
	
	private static void vibrate(long pVibrateDuration)
	{
	    Log.d(""+pVibrateDuration, "Java Side Code of VibrateWithPattern() Called");
	    Vibrator vibrator = (Vibrator)m_activity.getSystemService(Context.VIBRATOR_SERVICE);           
	    // The duration is scaled by ten before reaching the vibrator, which takes milliseconds: a
	    // value of 5 vibrates for 50 ms.
	    vibrator.vibrate(10L * pVibrateDuration);
	}
}
