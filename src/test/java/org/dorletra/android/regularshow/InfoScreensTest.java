/*
 * Checks the About and more-apps screens, the crash-report setup, and Version. Each is checked
 * against the version name the package manager reports, which versionName() rewrites between
 * cases.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	/**
	 * Later reads in the same test see the new name, and the loop in
	 * moreAppsPicksTheStoreByTheVersionsLastDigit does not restore it.
	 */
	private static void versionName(String name) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.dorletra.android.regularshow").versionName = name;
	}

	/**
	 * Returns the data URI of the activity the click started. getNextStartedActivity removes that
	 * entry from the list.
	 */
	private static String clicked(Activity screen, int button) {
		((Button) screen.findViewById(button)).performClick();
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	@Test
	public void aboutShowsVersionAndAuthorAndItsButtonOpensTheContactLink() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// With the package's own version name, the label is built from "V" plus that name.
		assertEquals("V1.2 by Dorletra", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
		// The contact link is the appcontact string followed by the version and " en".
		assertEquals(about.getString(R.string.appcontact) + "V1.2 en", clicked(about, R.id.btntxt));
	}

	@Test
	public void moreAppsPicksTheStoreByTheVersionsLastDigit() {
		// Each row holds a version name, then the names of the expected text, button label and
		// link strings. Names ending in 4, 3 and 2 each pick a different set.
		String[][] cases = {{"1.4", "more_apps_amazon", "visitamazon", "amazon_uri"}, {"1.3", "more_apps_slideme", "visitslideme", "slideme_uri"},
				{"1.2", "more_apps", "visitandroid", "android_uri"}};
		for (String[] expected : cases) {
			versionName(expected[0]);
			Toot toot = Robolectric.buildActivity(Toot.class).setup().get();
			assertEquals(string(toot, expected[1]), ((TextView) toot.findViewById(R.id.toot_text)).getText().toString());
			assertEquals(string(toot, expected[2]), ((Button) toot.findViewById(R.id.view_apps)).getText().toString());
			assertEquals(string(toot, expected[3]), clicked(toot, R.id.view_apps));
		}
	}

	/**
	 * Looks up a string by its resource name at run time, so the cases can list names instead of R
	 * ids.
	 */
	private static String string(Activity screen, String name) {
		return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
	}

	@Test
	public void applicationStartsCrashReportsInNotificationMode() {
		assertNotNull(ACRA.getErrorReporter());
		// ACRA must be initialised at startup, with reports in notification mode.
		assertEquals(ReportingInteractionMode.NOTIFICATION, ACRA.getConfig().mode());
	}

	@Test
	public void versionTellsTheVersionTheAmazonBuildAndTheRevision() {
		Version version = new Version(RuntimeEnvironment.getApplication());
		assertEquals("V1.2", version.VersionNumber());
		assertFalse(version.IsAmazon());
		// The revision is the last digit of the version name: "1.2" gives "2". The same Version
		// object answers IsAmazon again after the change, so it reads the version on each call.
		assertEquals("2", version.revisionNumber());
		versionName("1.4");
		assertTrue(version.IsAmazon());
	}
}
