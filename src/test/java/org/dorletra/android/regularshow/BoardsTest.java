/*
 * Checks three things: Soundboard1 appends the downloadable clips listed for it in newclips.xml
 * after its fixed samples; Soundboard2 gets none; and Download saves a clip the server has but
 * cancels for one it lacks. setUp clears the save folder, so a newclips.xml written by one test is
 * gone before the next.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.dorletra.android.regularshow.board.Soundboard1;
import org.dorletra.android.regularshow.board.Soundboard2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoardsTest {
	private MainSoundboard main;

	@Before
	public void setUp() {
		Device.clearSaveFolder();
		// get() without setup does not run onCreate, so no tabs or sound pool are built; the
		// boards only receive the activity.
		main = Robolectric.buildActivity(MainSoundboard.class).get();
	}

	@Test
	public void boardAddsItsClipsFromNewclipsAfterItsFixedSamples() throws Exception {
		// The file must be in place before the board is built, because that is when addDLSample
		// reads it.
		Device.saveNewclips();
		List<Sample> samples = new Soundboard1(main).getSamples();
		assertEquals("#REGVisit us on Facebook", samples.get(0).getName());
		assertEquals(R.raw.mord_chocolate_cake, samples.get(2).getResId());
		// The downloaded entries keep their leading mark, the clip name, and the file name after
		// the "¬".
		assertEquals("#IntOh, Margaret\u00acmord_oh_margaret.ogg", samples.get(21).getName());
		assertEquals("#IntMorning whistle\u00acmord_morning_whistle.ogg", samples.get(22).getName());
		assertEquals("#IntLoud knock\u00acmord_loud_knock.ogg", samples.get(23).getName());
		// A downloadable entry carries code 3; the entry after the list is a spacer with code 0.
		assertEquals(3, samples.get(23).getResId());
		assertEquals(0, samples.get(24).getResId());
		assertEquals(28, samples.size());
		// newclips.xml lists nothing for Soundboard2, so none of its entries has code 3.
		for (Sample sample : new Soundboard2(main).getSamples()) {
			assertNotEquals(3, sample.getResId());
		}
	}

	@Test
	public void withoutNewclipsABoardHoldsOnlyItsFixedSamples() {
		// setUp removed newclips.xml, so only the fixed samples remain.
		assertEquals(26, new Soundboard1(main).getSamples().size());
	}

	@Test
	public void downloadSavesAClipTheServerHasAndCancelsOneItLacks() throws Exception {
		assertEquals(Activity.RESULT_OK, download("pops_footloose.ogg"));
		assertEquals(new File("stubs/clipserver/clips/pops_footloose.ogg").length(), new File(Device.SAVE_FOLDER, "pops_footloose.ogg").length());
		assertEquals(Activity.RESULT_CANCELED, download("no_such_clip.ogg"));
		assertFalse(new File(Device.SAVE_FOLDER, "no_such_clip.ogg").exists());
	}

	/**
	 * Builds the intent the same way a board does, with SourceName set to the base address plus
	 * the subfolder plus the file name. It waits until Download finishes (at most ten seconds) and
	 * returns its result code.
	 */
	private int download(String name) throws Exception {
		Intent intent = new Intent().putExtra("ClipName", name).putExtra("FileDesc", "clip")
				.putExtra("SourceName", main.getString(R.string.downloadclipURI) + main.getString(R.string.downloadclipsubfolder) + name);
		Download download = Robolectric.buildActivity(Download.class, intent).setup().get();
		Device.idleUntil(download::isFinishing);
		return org.robolectric.Shadows.shadowOf(download).getResultCode();
	}
}
