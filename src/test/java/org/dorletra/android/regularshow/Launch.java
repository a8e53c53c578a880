/*
 * Runs the app without a device. It starts Update with the launcher intent, then takes each
 * activity Update starts, in order. It builds that activity, waits for a Download to finish, and
 * prints its visible text. When the request has a request code, it passes the result back to
 * Update, which may start more. The loop ends when Update starts nothing further.
 */
package org.dorletra.android.regularshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start command (bash dev.sh start): launches Update as Android would and acts as the device,
 * running each activity that is started in turn and printing each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity update = Robolectric.buildActivity(Update.class, main).setup().get();
		show(update);
		IntentForResult started;
		// Plain startActivity calls are also returned here, with a request code of -1.
		while ((started = shadowOf(update).getNextStartedActivityForResult()) != null) {
			Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
			final Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
			// Only Download runs work in the background and ends by finishing; other screens are
			// shown as soon as they are built.
			Device.idleUntil(() -> !(screen instanceof Download) || screen.isFinishing());
			show(screen);
			// Back finishes Suggested the way a user would, so its result code is set before it is
			// passed back.
			if (screen instanceof Suggested) {
				screen.onBackPressed();
			}
			if (started.requestCode >= 0) {
				shadowOf(update).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			}
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Prints only visible TextViews that have text, with buttons in brackets. It then walks
		// the children of a ViewGroup depth-first, in child order.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			System.out.println((view instanceof Button ? "   [" : "   ") + ((TextView) view).getText() + (view instanceof Button ? "]" : ""));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
