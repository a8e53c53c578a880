/*
 * Robolectric tests that walk the Update activity through its startup choices: fetch the clip
 * list, show news, or open the boards. Each test sets preference keys and the save folder first,
 * then builds Update with setup() and reads the activity it launched for a result through its
 * shadow. Download steps are carried forward by handing a result back with receiveResult, so the
 * tests see each later launch in order. The static countDaysBetween is tested on its own.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Default shared preferences of the test application; tests write keys here before building
	 * Update so that its startup sees them.
	 */
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		// Starting without a saved clip file is the default case; the missing-file test relies on
		// this.
		Device.clearSaveFolder();
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private void updatedToday() {
		// Stamps "last_update" with the current time in this pattern and the default locale, so
		// the day count since the last update comes out as 0.
		preferences.edit().putString("last_update", new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss").format(new Date())).commit();
	}

	/**
	 * Tests compare this with Class.getName() of the expected activity.
	 */
	private static String startedClass(IntentForResult started) {
		return started.intent.getComponent().getClassName();
	}

	@Test
	public void missingFileIsFetchedThroughDownload() {
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		IntentForResult started = shadowOf(update).getNextStartedActivityForResult();
		assertEquals(Download.class.getName(), startedClass(started));
		// Request code 1 marks the download; the news step further down uses 2.
		assertEquals(1, started.requestCode);
		assertEquals("newclips.xml", started.intent.getStringExtra("ClipName"));
		assertEquals(update.getString(R.string.newclipxmlurl), started.intent.getStringExtra("SourceName"));
	}

	@Test
	public void freshFileOpensTheBoards() throws Exception {
		Device.saveNewclips();
		// A saved file plus today's stamp is what makes the file count as fresh here.
		updatedToday();
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		assertEquals(MainSoundboard.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
		assertTrue(update.isFinishing());
	}

	@Test
	public void updateCheckOffOpensTheBoardsEvenWithoutAFile() {
		// With "chkUpdate" false the boards open even though setUp left no file.
		preferences.edit().putBoolean("chkUpdate", false).commit();
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		assertEquals(MainSoundboard.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
	}

	@Test
	public void forcedUpdateDeletesTheFileAndFetchesItAgain() throws Exception {
		Device.saveNewclips();
		updatedToday();
		preferences.edit().putBoolean("frcUpdate", true).commit();
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		assertFalse(Device.NEWCLIPS.exists());
		// The default of true makes this pass only if false was actually written, not if the key
		// was removed.
		assertFalse(preferences.getBoolean("frcUpdate", true));
		assertEquals(Download.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
	}

	@Test
	public void newerFileShowsItsNewsWithTheCountOfNewClipsThenTheBoards() throws Exception {
		// The stored count goes from 1 to 3 after the download, and the news reports the
		// difference: 3 − 1 = 2 new clips.
		preferences.edit().putString("clipcount", "1").commit();
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		IntentForResult download = shadowOf(update).getNextStartedActivityForResult();
		// The file is written only after Download was launched, standing in for what the download
		// leaves behind before its result comes back.
		Device.saveNewclips();
		shadowOf(update).receiveResult(download.intent, Activity.RESULT_OK, null);
		IntentForResult news = shadowOf(update).getNextStartedActivityForResult();
		assertEquals(Suggested.class.getName(), startedClass(news));
		assertEquals(2, news.requestCode);
		assertEquals("New clips this week", news.intent.getStringExtra("Title"));
		assertTrue(news.intent.getStringExtra("Text").endsWith("2 new clips can be downloaded."));
		assertEquals("3", preferences.getString("clipcount", null));
		// Cancelling the news screen still leads to the boards.
		shadowOf(update).receiveResult(news.intent, Activity.RESULT_CANCELED, null);
		assertEquals(MainSoundboard.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
	}

	@Test
	public void newsWithATitleOnlyOpensTheBoards() throws Exception {
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		IntentForResult download = shadowOf(update).getNextStartedActivityForResult();
		Device.SAVE_FOLDER.mkdirs();
		// A list holding only a date and a message, so no news screen is launched.
		try (FileWriter file = new FileWriter(Device.NEWCLIPS)) {
			file.write("<newclips><date>10-Dec-2026 10:30:00</date><message>News</message></newclips>");
		}
		shadowOf(update).receiveResult(download.intent, Activity.RESULT_OK, null);
		assertEquals(MainSoundboard.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
		assertTrue(update.isFinishing());
	}

	@Test
	public void staleFileIsFetchedAgainOnADeviceInGerman() throws Exception {
		Device.saveNewclips();
		Locale before = Locale.getDefault();
		// Month abbreviations such as "Dec" depend on the locale, so this pins that a stale file
		// still leads to Download under a German default; finally restores the locale for later
		// tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			Update update = Robolectric.buildActivity(Update.class).setup().get();
			assertEquals(Download.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void failedDownloadOpensTheBoards() {
		Update update = Robolectric.buildActivity(Update.class).setup().get();
		IntentForResult download = shadowOf(update).getNextStartedActivityForResult();
		// A cancelled download still opens the boards and closes Update.
		shadowOf(update).receiveResult(download.intent, Activity.RESULT_CANCELED, null);
		assertEquals(MainSoundboard.class.getName(), startedClass(shadowOf(update).getNextStartedActivityForResult()));
		assertTrue(update.isFinishing());
	}

	@Test
	public void countDaysBetweenCountsWholeCalendarDaysAndRefusesAnEarlierEnd() {
		// GregorianCalendar months count from 0, so 11 is December. 23:00 Dec 1 to 01:00 Dec 2
		// counts 1 day though only two hours pass; 01:00 to 23:00 on Dec 1 counts 0; to 00:30 Dec
		// 8 counts 7.
		Date lateEvening = new GregorianCalendar(2026, 11, 1, 23, 0).getTime();
		assertEquals(1, Update.countDaysBetween(lateEvening, new GregorianCalendar(2026, 11, 2, 1, 0).getTime()));
		assertEquals(0, Update.countDaysBetween(new GregorianCalendar(2026, 11, 1, 1, 0).getTime(), lateEvening));
		assertEquals(7, Update.countDaysBetween(lateEvening, new GregorianCalendar(2026, 11, 8, 0, 30).getTime()));
		try {
			// Month 10 is November, so Nov 30 lies before the start and must throw
			// IllegalArgumentException.
			Update.countDaysBetween(lateEvening, new GregorianCalendar(2026, 10, 30).getTime());
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
