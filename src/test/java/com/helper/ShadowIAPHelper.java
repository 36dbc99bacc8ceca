package com.helper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the game's C++ side of IAPHelper.nativeOnPurchaseCallback: it records each call. */
@Implements(IAPHelper.class)
public class ShadowIAPHelper {

	public static final List<String> callbacks = new ArrayList<>();

	@Implementation
	protected static void nativeOnPurchaseCallback(boolean success, String packageId) {
		callbacks.add(success + " " + packageId);
	}
}
