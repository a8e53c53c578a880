/*
 * Builds a tabbed screen where every tab shows the same GridView, and switching tabs swaps in that
 * board's adapter instead of showing a separate view. Clips from R.raw are loaded into a SoundPool
 * by prepare, and play plays only clips that prepare has already loaded. Downloaded clips go
 * through a single MediaPlayer, which playfile replaces on each call. When a button's context menu
 * opens, its name and id are kept in fields until a menu title is chosen; that title then picks
 * the folder passed to SaveClip. onDestroy releases both players.
 */
package org.dorletra.android.regularshow;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;

import org.dorletra.android.regularshow.board.Soundboard1;
import org.dorletra.android.regularshow.board.Soundboard2;
import org.dorletra.android.regularshow.board.Soundboard3;
import org.dorletra.android.regularshow.board.Soundboard4;
import org.dorletra.android.regularshow.board.Soundboard5;
import org.dorletra.android.regularshow.board.Soundboard6;
import org.dorletra.android.regularshow.board.Soundboard7;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the seven boards as tabs, each a grid of SoundboardAdapter buttons, and plays their clips.
 */
public class MainSoundboard extends Activity {
	/**
	 * Parallel arrays: index i of SAVE_TITLES goes with index i of SAVE_PATHS, and
	 * onContextItemSelected relies on that. For example, the third title (alarm) picks the alarms
	 * folder, so both arrays must keep the same length and order.
	 */
	private static final int[] SAVE_TITLES = {R.string.ringtone, R.string.notification, R.string.alarm, R.string.shareclip};
	private static final String[] SAVE_PATHS = {"/sdcard/media/audio/ringtones/", "/sdcard/media/audio/notifications/", "/sdcard/media/audio/alarms/", "/sdcard/RegShoSB/"};
	/**
	 * Item ids for the options menu, matched again in the switch in onOptionsItemSelected.
	 */
	private static final int MENU_TOP10 = 1, MENU_ABOUT = 2, MENU_MORE_APPS = 3, MENU_SETTINGS = 4;

	/**
	 * Left package-visible; MainSoundboardTest reads it through shadowOf to check which resource
	 * was played.
	 */
	SoundPool soundPool;
	/**
	 * Maps an R.raw id to the sound id that soundPool.load returned. A key that is present means
	 * the clip is already loaded.
	 */
	private final Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * The one MediaPlayer for downloaded clips; it is null before the first clip and after
	 * release.
	 */
	private MediaPlayer player;
	/**
	 * Name and id of the button whose context menu opened last. They are kept here because
	 * onContextItemSelected gets only the MenuItem. Before any menu opens they are "#" and 0.
	 */
	String LAST_FILE = "#";
	int LAST_FILE_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// At most four clips sound at once, on the music stream; quality 0 is the default.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		final TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
		final GridView grid = (GridView) findViewById(R.id.grid);
		// A TabHost found with findViewById must have setup called before addTab.
		tabs.setup();
		// Array order fixes the tab order: tab i shows boards[i], and each board's name is both
		// the tab tag and its label.
		Soundboard[] boards = {new Soundboard1(this), new Soundboard2(this), new Soundboard3(this), new Soundboard4(this),
				new Soundboard5(this), new Soundboard6(this), new Soundboard7(this)};
		final SoundboardAdapter[] adapters = new SoundboardAdapter[boards.length];
		for (int i = 0; i < boards.length; i++) {
			adapters[i] = new SoundboardAdapter(this, boards[i]);
			// Every tab points to the same R.id.grid, so only the adapter changes when tabs
			// switch.
			tabs.addTab(tabs.newTabSpec(boards[i].getName()).setIndicator(boards[i].getName()).setContent(R.id.grid));
		}
		// The change listener does not fire for the tab shown first, so board 0's adapter is set
		// here directly.
		grid.setAdapter(adapters[0]);
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tag) {
				// This uses the tab index, not the tag, so adapters[] must stay in the same order
				// as the tabs.
				grid.setAdapter(adapters[tabs.getCurrentTab()]);
			}
		});
	}

	/** Loads a playable sample (an R.raw id, so above the codes 0 to 3) into the sound pool. */
	public void prepare(Sample sample) {
		// Codes 0 to 3 are not resources and are skipped. The containsKey check loads a resource
		// only once, even if several buttons share it.
		if (sample.getResId() > 3 && !soundIds.containsKey(sample.getResId())) {
			soundIds.put(sample.getResId(), soundPool.load(this, sample.getResId(), 1));
		}
	}

	public void play(Sample sample) {
		// A sample never prepared gives null, so the tap does nothing. The play arguments mean
		// full volume on both sides, priority 0, no loop and normal speed.
		Integer soundId = soundIds.get(sample.getResId());
		if (soundId != null) {
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	/** Plays a downloaded clip, stopping and releasing the one before, as Web.playtop10 does. */
	public void playfile(String path) {
		// The previous clip is stopped and released first, so only one downloaded clip plays at a
		// time.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		// MediaPlayer.create returns null if the file cannot be opened, and player then stays
		// null.
		player = MediaPlayer.create(this, Uri.fromFile(new File(path)));
		if (player != null) {
			player.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The adapter tags each button "name|resId".
		String[] separated = TextUtils.split(v.getTag().toString(), "\\|");
		LAST_FILE = separated[0];
		LAST_FILE_ID = Integer.parseInt(separated[1]);
		menu.setHeaderTitle(getResources().getString(R.string.clipaction));
		// Every item gets the button's view id, so the items differ only by title, and selection
		// matches on that title.
		for (int title : SAVE_TITLES) {
			menu.add(0, v.getId(), 0, getResources().getString(title));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The title is compared with each SAVE_TITLES string in turn; the first match, at index i,
		// picks SAVE_PATHS[i]. A title that matches none goes to super.
		String title = item.getTitle().toString();
		for (int i = 0; i < SAVE_TITLES.length; i++) {
			if (title.equals(getResources().getString(SAVE_TITLES[i]))) {
				// Returns true even when saveas fails, because SaveClip shows its own failure
				// toast.
				new SaveClip(this).saveas(LAST_FILE_ID, LAST_FILE, SAVE_PATHS[i], title);
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The order items are added here is the order MainSoundboardTest reads them with
		// getItem(i).
		menu.add(0, MENU_TOP10, 0, R.string.top10);
		menu.add(0, MENU_ABOUT, 0, R.string.about);
		menu.add(0, MENU_MORE_APPS, 0, R.string.more_apps_title);
		menu.add(0, MENU_SETTINGS, 0, R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_TOP10:
			Intent top10 = new Intent(this, Web.class);
			// Web reads the list address, the progress text and the title from these extras.
			top10.putExtra("xmlURI", getResources().getString(R.string.top10xmlurl));
			top10.putExtra("progressString", getResources().getString(R.string.top10_progress));
			top10.putExtra("title", getResources().getString(R.string.top10));
			startActivity(top10);
			return true;
		case MENU_ABOUT:
			startActivity(new Intent(this, About.class));
			return true;
		case MENU_MORE_APPS:
			startActivity(new Intent(this, Toot.class));
			return true;
		case MENU_SETTINGS:
			startActivity(new Intent(this, Settings.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
