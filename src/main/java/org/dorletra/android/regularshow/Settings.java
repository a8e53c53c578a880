package org.dorletra.android.regularshow;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The preferences the app reads: chkUpdate, updates_interval, frcUpdate and font_size.
 */
public class Settings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
