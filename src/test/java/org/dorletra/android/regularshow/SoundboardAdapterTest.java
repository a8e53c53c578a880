/*
 * Tests SoundboardAdapter helpers on an adapter over an empty board. Each adapter is built after
 * setting Robolectric qualifiers, so its screen size, orientation and density match the case being
 * tested.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundboardAdapterTest {
	/**
	 * The qualifiers must be set before the activity is built, so its resources use that
	 * configuration.
	 */
	private static SoundboardAdapter adapter(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		MainSoundboard main = Robolectric.buildActivity(MainSoundboard.class).get();
		return new SoundboardAdapter(main, new Soundboard(main, "test"));
	}

	@Test
	public void fileNameIsTheTagsNamePartAfterTheMarkAndBeforeTheTilde() {
		SoundboardAdapter adapter = adapter("mdpi");
		// The file name is the part after "¬" and before any "~" or "|". Without a "¬" it starts
		// at the beginning, so "abc~x|3" gives "abc".
		assertEquals("clip.mp3", adapter.getfilenamefromtag("#Intabc\u00acclip.mp3~x|3"));
		assertEquals("mord_oh_margaret.ogg", adapter.getfilenamefromtag("#IntOh, Margaret\u00acmord_oh_margaret.ogg|3"));
		assertEquals("abc", adapter.getfilenamefromtag("abc~x|3"));
	}

	@Test
	public void nullEntryGetsAnEmptyRow() {
		SoundboardAdapter adapter = adapter("mdpi");
		// getSamples returns the board's own list, so adding null here reaches the adapter. The
		// count becomes 1, and getView must still return a view.
		adapter.board.getSamples().add(null);
		assertEquals(1, adapter.getCount());
		assertNotNull(adapter.getView(0, null, null));
	}

	@Test
	public void fontMagicFollowsScreenShapeWidthAndDensity() {
		// The same base of 15 gives 18, 12, 15, 25, 16 and 15 across these shapes, widths and
		// densities; for example, a 700 by 1000 dp portrait mdpi screen gives 18.
		assertEquals(18, adapter("w700dp-h1000dp-port-mdpi").fontMagic(15));
		assertEquals(12, adapter("w500dp-h800dp-port-mdpi").fontMagic(15));
		assertEquals(15, adapter("w400dp-h700dp-port-xhdpi").fontMagic(15));
		assertEquals(25, adapter("w1100dp-h700dp-land-mdpi").fontMagic(15));
		assertEquals(16, adapter("w400dp-h300dp-land-hdpi").fontMagic(15));
		assertEquals(15, adapter("w700dp-h500dp-land-mdpi").fontMagic(15));
	}
}
