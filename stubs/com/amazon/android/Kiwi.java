package com.amazon.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

/**
 * Stand-in for the app store's licence (DRM) client, which is not to be had here. It never grants
 * a licence: onCreate with DRM on finishes the activity, as the real client does for a copy it
 * cannot verify. The other calls do nothing.
 */
public final class Kiwi {
	private Kiwi() {
	}

	public static void onCreate(Activity activity, boolean drm) {
		if (drm) activity.finish();
	}

	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static Dialog onCreateDialog(Activity activity, int id) {
		return null;
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
