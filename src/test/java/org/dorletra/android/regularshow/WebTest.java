/*
 * Robolectric tests for the Web activity showing the Top 10. top10() builds Web with the same
 * extras the options menu passes, waits until the fetched list is on screen, and keeps the
 * activity in a field for the context-menu test. One test checks the heading, the ten ranked
 * buttons and that a tap starts the clip. The other long-presses a button and picks "Ringtone",
 * then checks that a file was written.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/**
	 * Set by top10(); the ringtone test needs it to call onContextItemSelected.
	 */
	private Web web;

	/** Opens the Top 10 as the options menu does and returns its list, once fetched. */
	private ViewGroup top10() throws Exception {
		Intent intent = new Intent().putExtra("xmlURI", RuntimeEnvironment.getApplication().getString(R.string.top10xmlurl))
				.putExtra("progressString", "Top 10").putExtra("title", "Top 10");
		web = Robolectric.buildActivity(Web.class, intent).setup().get();
		final ViewGroup content = web.findViewById(android.R.id.content);
		// The list appears only after the fetch, so this waits until the content's first child is
		// a ScrollView.
		Device.idleUntil(() -> content.getChildAt(0) instanceof ScrollView);
		return (ViewGroup) ((ScrollView) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void top10ShowsTheDateAndTenClipsAndATapPlaysOne() throws Exception {
		ViewGroup list = top10();
		assertEquals("Week of 7-Dec-2026", ((TextView) list.getChildAt(0)).getText().toString());
		// Ten buttons sit at indexes 2 through 11, so rank 1 is child 2 and rank 10 is child 11.
		assertEquals(12, list.getChildCount());
		Button first = (Button) list.getChildAt(2);
		assertEquals("1. Fistpump! (18%)", first.getText().toString());
		assertEquals("10. Coffee...Sweet! (5%)", ((Button) list.getChildAt(11)).getText().toString());

		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Both hooks must be set before the click: the provider gives every source 500 ms of media
		// so the shadow player can start, and the listener collects each new player's shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		first.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(R.raw.mord_fistpump, players.get(0).getSourceResId());
	}

	@Test
	public void longPressThenRingtoneSavesTheTop10Clip() throws Exception {
		// Deleted first so that a leftover file can't satisfy the length check, and again at the
		// end.
		File saved = new File("/sdcard/media/audio/ringtones/Fistpump!.ogg");
		saved.delete();
		assertTrue(top10().getChildAt(2).performLongClick());
		// The menu item is matched by its title "Ringtone".
		assertTrue(web.onContextItemSelected(new RoboMenuItem().setTitle("Ringtone")));
		assertTrue(saved.length() > 0);
		saved.delete();
	}
}
