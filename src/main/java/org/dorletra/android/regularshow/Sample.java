package org.dorletra.android.regularshow;

/**
 * One entry of a sound board: a label and an id. The id is an R.raw id, or one of the codes that
 * SoundboardAdapter handles: 0 spacer, 1 Facebook, 2 suggest clips, 3 downloadable clip.
 */
public class Sample {
	private final String name;
	private final int resId;

	public Sample(String name, int resId) {
		this.name = name;
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}
}
