package com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does and plays its C++ side's JNI calls. */
public final class Game {

	private Game() {
	}

	/** Starts the activity that the package's launcher intent resolves to. */
	public static AppActivity launch() throws Exception {
		ShadowIAPHelper.callbacks.clear();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (AppActivity) Robolectric.buildActivity(start, intent).setup().get();
	}

	/** Calls a static method, private ones too, as the C++ side does over JNI. */
	public static void jni(Class<?> owner, String name, Object... args) throws Exception {
		for (Method method : owner.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(null, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** How often the message was logged under the tag. */
	public static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				count++;
			}
		}
		return count;
	}

	public static Object staticField(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
