/*
 * Drives the main screen through Robolectric: tabs, taps, downloadable clips, the social link, the
 * suggest button, long-press saving, the options menu, and the preferences that shape the buttons.
 * Each test clears the save folder and builds a fresh activity. Buttons come from asking the
 * current adapter for a view, not from the laid-out grid; only the long-press test uses a laid-out
 * child.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSoundboardTest {
	private MainSoundboard main;
	private GridView grid;

	@Before
	public void setUp() {
		Device.clearSaveFolder();
		main = Robolectric.buildActivity(MainSoundboard.class).setup().get();
		grid = main.findViewById(R.id.grid);
	}

	/**
	 * A null convertView gives a new button on each call, so preference changes made just before
	 * show up in it.
	 */
	private Button button(int position) {
		return (Button) grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void showsSevenBoardTabsAndTheFirstBoardsButtons() {
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		String[] firsts = {"Visit us on Facebook", "Humus!", "Banned from using the house phone", "My mom!", "I'm pops", "The Skips way", "Hmmm hmmm hmmm"};
		// Goes from the last tab to the first, so the checks after the loop run on board 1. Each
		// setCurrentTab fires the listener that swaps the adapter.
		for (int i = 6; i >= 0; i--) {
			tabs.setCurrentTab(i);
			assertEquals("board" + (i + 1), tabs.getCurrentTabTag());
			assertEquals(firsts[i], button(0).getText().toString());
		}
		assertEquals("Chocolate cake", button(2).getText().toString());
		Button clip = button(21);
		assertEquals("Oh, Margaret", clip.getText().toString());
		// Index 0 of the compound drawables is the left one; downloadable clips carry the globe
		// icon there.
		assertEquals(R.drawable.globe_icon, shadowOf(clip.getCompoundDrawables()[0]).getCreatedFromResId());
	}

	@Test
	public void tapPlaysTheClip() {
		button(2).performClick();
		assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.mord_chocolate_cake));
	}

	@Test
	public void downloadableClipIsFetchedAfterYesThenPlaysFromItsFile() throws Exception {
		// With no local file, the first tap asks in a dialog; confirming starts Download with the
		// file name and full address. idle runs the work posted to the main thread.
		button(21).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Download.class.getName(), download.getComponent().getClassName());
		assertEquals("mord_oh_margaret.ogg", download.getStringExtra("ClipName"));
		assertEquals("http://localhost:8642/clips/mord_oh_margaret.ogg", download.getStringExtra("SourceName"));

		// Writing the file lets the second tap play it from disk. The media info gives every
		// source a 500 ms length with no preparation delay, so MediaPlayer.create succeeds and no
		// Download starts.
		Device.SAVE_FOLDER.mkdirs();
		try (FileWriter clip = new FileWriter(new File(Device.SAVE_FOLDER, "mord_oh_margaret.ogg"))) {
			clip.write("clip");
		}
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		button(21).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void facebookOpensTheAppLinkOrElseTheWebLink() {
		// With nothing installed to handle fbappurl, the web link opens with an "&ht=" parameter
		// added. Once a ResolveInfo is registered for the app intent, the app link opens instead.
		button(0).performClick();
		String web = shadowOf(main).getNextStartedActivity().getData().toString();
		assertTrue(web, web.startsWith(main.getString(R.string.fbnoappurl) + "&ht="));

		Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.fbappurl)));
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(app, new ResolveInfo());
		button(0).performClick();
		assertEquals(main.getString(R.string.fbappurl), shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void suggestButtonOpensSuggestedWithTheSuggestionText() {
		// Position 1 of the first board is the suggest button.
		button(1).performClick();
		Intent suggest = shadowOf(main).getNextStartedActivity();
		assertEquals(Suggested.class.getName(), suggest.getComponent().getClassName());
		assertEquals(main.getString(R.string.suggestclips), suggest.getStringExtra("Text"));
	}

	@Test
	public void longPressThenRingtoneSavesTheClipAsRingtone() {
		// This file lies outside the save folder, so setUp does not clear it; the test deletes it
		// before and after.
		File saved = new File("/sdcard/media/audio/ringtones/Chocolate cake.ogg");
		saved.delete();
		// The long press opens the context menu, which fills LAST_FILE from the button's tag. A
		// RoboMenuItem with only a title is then enough, because selection matches on the title.
		assertTrue(grid.getChildAt(2).performLongClick());
		assertTrue(main.onContextItemSelected(new RoboMenuItem().setTitle(main.getString(R.string.ringtone))));
		assertTrue(saved.length() > 0);
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
		assertTrue(ringtone.toString(), ringtone.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
		saved.delete();
	}

	@Test
	public void optionsMenuOpensTop10AboutMoreAppsAndSettings() {
		// RoboMenu keeps items in the order they were added, so getItem(i) lines up with
		// screens[i].
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		Class<?>[] screens = {Web.class, About.class, Toot.class, Settings.class};
		for (int i = 0; i < screens.length; i++) {
			assertTrue(main.onOptionsItemSelected(menu.getItem(i)));
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (i == 0) {
				assertEquals(main.getString(R.string.top10xmlurl), started.getStringExtra("xmlURI"));
			}
		}
	}

	@Test
	public void settingsWriteThePreferencesTheCodeReads() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((CheckBoxPreference) settings.findPreference("chkUpdate")).setChecked(false);
		((EditTextPreference) settings.findPreference("font_size")).setText("21");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
		assertFalse(preferences.getBoolean("chkUpdate", true));
		// Untouched preferences keep their XML defaults, such as an update interval of "7".
		assertEquals("7", preferences.getString("updates_interval", null));
		// The button's text size in pixels equals fontMagic of the chosen size times the screen
		// density. fontMagic is called on a throwaway adapter over an empty board.
		assertEquals(button(2).getTextSize(), new SoundboardAdapter(main, new Soundboard(main, "x")).fontMagic(21) * main.getResources().getDisplayMetrics().density, 0.01);
	}

	@Test
	public void fontSizeThatIsNoNumberKeeps15() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
		preferences.edit().putString("font_size", "15").commit();
		float size15 = button(2).getTextSize();
		// A font_size that is not a number gives the same size as 15, while 30 gives a different
		// one.
		preferences.edit().putString("font_size", "big").commit();
		assertEquals(size15, button(2).getTextSize(), 0.01);
		preferences.edit().putString("font_size", "30").commit();
		assertNotEquals(size15, button(2).getTextSize(), 0.01);
	}
}
