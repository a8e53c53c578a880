/*
 * Stand-in for the Flurry analytics library, which no package registry serves with these calls.
 * It sends nothing: each call is written to the Android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
	}

	public static void onEvent(String event) {
		Log.i(TAG, "onEvent " + event);
	}

	public static void onEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, "onEvent " + event + " " + parameters);
	}
}
