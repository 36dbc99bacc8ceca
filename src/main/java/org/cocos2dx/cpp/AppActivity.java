/*
 * Sets up ads and then in-app billing once the engine activity's own onCreate has run, and passes
 * each activity result to IAPHelper after the base class has seen it.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.helper.IAPHelper;
import com.helper.ads.AdsHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsHelper.initaializeAds(this);
		IAPHelper.initIAP();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Purchase results come back here from the store's purchase screen.
		IAPHelper.onActivityResult(requestCode, resultCode, data);
	}
}
