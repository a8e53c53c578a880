/*
 * Application entry point that installs ACRA crash reporting, configured by the annotation to
 * notify the user through a status bar notification and dialog built from the app's string and
 * icon resources.
 */
package org.dorletra.android.regularshow;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_ACRA_FORM_KEY", mode = ReportingInteractionMode.NOTIFICATION, resDialogCommentPrompt = R.string.crash_dialog_comment_prompt, resDialogIcon = R.drawable.icon, resDialogOkToast = R.string.crash_dialog_ok_toast, resDialogText = R.string.crash_dialog_text, resDialogTitle = R.string.crash_dialog_title, resNotifIcon = R.drawable.icon, resNotifText = R.string.crash_notif_text, resNotifTickerText = R.string.crash_notif_ticker_text, resNotifTitle = R.string.crash_notif_title, resToastText = R.string.crash_toast_text)

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		
		// Initialised before super.onCreate so crashes during the rest of startup are already
		// captured.
		ACRA.init(this);
		super.onCreate();
	}
}
