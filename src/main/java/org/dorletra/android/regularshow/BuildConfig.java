package org.dorletra.android.regularshow;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
