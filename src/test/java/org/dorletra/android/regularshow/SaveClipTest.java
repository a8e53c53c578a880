/*
 * Tests SaveClip on a plain activity, and also tests Suggested. A ringtone save writes the file,
 * makes a media-store entry the default ringtone, and leaves the alarm unset. A share writes into
 * the save folder and opens a chooser. An id that is no raw resource saves nothing. setUp removes
 * the ringtone file and clears the save folder, so each test starts empty.
 */
package org.dorletra.android.regularshow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.MediaStore;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveClipTest {
	private static final String RINGTONES = "/sdcard/media/audio/ringtones/";
	private Activity activity;

	@Before
	public void setUp() {
		// SaveClip takes only a Context, so a bare Activity is enough.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new File(RINGTONES, "Yeauh.ogg").delete();
		Device.clearSaveFolder();
	}

	@Test
	public void suggestedShowsTheTitleAndTheHtmlWithLinks() {
		Intent intent = new Intent().putExtra("Title", "News").putExtra("Text", "<b>Fresh</b> clips on <a href=\"https://www.example.com/\">the site</a>");
		Suggested suggested = Robolectric.buildActivity(Suggested.class, intent).setup().get();
		assertEquals("News", suggested.getTitle().toString());
		ScrollView scroll = (ScrollView) ((android.view.ViewGroup) suggested.findViewById(android.R.id.content)).getChildAt(0);
		TextView text = (TextView) scroll.getChildAt(0);
		// Html.fromHtml removes the tags and keeps the link as a URL span, which getUrls returns.
		assertEquals("Fresh clips on the site", text.getText().toString());
		assertEquals("https://www.example.com/", text.getUrls()[0].getURL());
	}

	@Test
	public void ringtoneWritesTheFileAndMakesItTheDefaultRingtone() {
		// The name "Yeauh" becomes the file Yeauh.ogg in the ringtones folder.
		assertTrue(new SaveClip(activity).saveas(R.raw.mord_yeauh, "Yeauh", RINGTONES, activity.getString(R.string.ringtone)));
		File saved = new File(RINGTONES, "Yeauh.ogg");
		assertTrue(saved.length() > 0);
		String ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).toString();
		assertTrue(ringtone, ringtone.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
		// Only the default for the chosen type is set.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
		saved.delete();
	}

	@Test
	public void shareclipOffersTheFileInAChooser() {
		// The test expects DisplayName to drop the four-character mark, so "#MorYeauh" is saved as
		// Yeauh.ogg.
		assertTrue(new SaveClip(activity).saveas(R.raw.mord_yeauh, "#MorYeauh", Device.SAVE_FOLDER.getPath(), activity.getString(R.string.shareclip)));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/ogg", share.getType());
		// The chooser wraps the share intent in EXTRA_INTENT, and EXTRA_STREAM is the file URI of
		// the saved copy.
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/RegShoSB/Yeauh.ogg"));
		assertTrue(new File(Device.SAVE_FOLDER, "Yeauh.ogg").exists());
	}

	@Test
	public void anIdThatIsNoRawResourceSavesNothing() {
		// Code 3 is not a raw resource, so saveas returns false before writing anything, and no
		// default ringtone is set.
		assertFalse(new SaveClip(activity).saveas(3, "#IntOh, Margaret\u00acmord_oh_margaret.ogg", RINGTONES, activity.getString(R.string.ringtone)));
		assertFalse(new File(RINGTONES, "Oh, Margaret\u00acmord_oh_margaret.ogg.ogg").exists());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}
}
