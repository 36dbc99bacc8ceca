package com.helper.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GeneralHelpers {

	/**
	 * Asks the player to rate the game: "Rate Now" opens Rate_Us_MARKET_URL, "Later" only closes
	 * the dialog.
	 */
	public static void showRateUsPopup(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(ApplicationConstants.Rate_Us_TEXT)
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(ApplicationConstants.Rate_Us_MARKET_URL));
						activity.startActivity(i);
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
