/*
 * Mutable static settings read by AdsHelper: ad switches, ad unit IDs, rate-us text and store and
 * social links. Rate_Us_MARKET_URL is overwritten at init with a link built from the package name.
 */
package com.helper.ads;

public class ApplicationConstants {
	/**
	 * isAdsEnabled gates every ad; isAdmobEnabled only gates the interstitial, since banners
	 * ignore it.
	 */
	public static boolean isAdsEnabled = true;
	public static boolean isAdmobEnabled = true;
	
	public static String Admob_BANNER_ADS_ID = "ca-app-pub-0000000000000000/0000000000";
	public static String Admob_FLLPAGE_ADS_ID = "ca-app-pub-0000000000000000/0000000000";
	
	public static String Rate_Us_TEXT = "\nHope you Like the Game. Help us to make this Game much better.\n\nPlease rate us to boost our confidence :)\n";
	public static String Rate_Us_MARKET_URL = "https://play.google.com/store/apps/details?id=com.example.kidsapp";
	public static String More_Apps_MARKET_URL = "https://play.google.com/store/apps/developer?id=Sample+Studio";
	
	public static String More_Apps_CROSS_PROMO_URL = "";

	public static String FB_URL = "https://www.facebook.com/samplestudio/";
	public static String YOUTUBE_URL = "https://www.youtube.com/channel/UC0000000000000000000000";
}
