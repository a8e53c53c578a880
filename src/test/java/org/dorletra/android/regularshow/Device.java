package org.dorletra.android.regularshow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** What the tests and the start run share: the save folder and waiting for the app's background work. */
final class Device {
	static final File SAVE_FOLDER = new File("/sdcard/RegShoSB/");
	static final File NEWCLIPS = new File(SAVE_FOLDER, "newclips.xml");

	private Device() {
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clearSaveFolder() {
		File[] files = SAVE_FOLDER.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/** Puts the clip server stand-in's newclips.xml where Update and the boards read it. */
	static void saveNewclips() throws Exception {
		SAVE_FOLDER.mkdirs();
		Files.copy(new File("stubs/clipserver/newclips.xml").toPath(), NEWCLIPS.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
