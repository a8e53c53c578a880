package org.dorletra.android.regularshow;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of samples, in the order they are added. The boards in board/ fill it.
 */
public class Soundboard {
	private final MainSoundboard context;
	private final String name;
	private final List<Sample> samples = new ArrayList<Sample>();

	public Soundboard(MainSoundboard context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Sample> getSamples() {
		return samples;
	}

	public void addSample(String name, int resId) {
		samples.add(new Sample(name, resId));
	}

	/**
	 * Adds each entry of the downloaded newclips.xml listed under this board as a downloadable
	 * clip (id 3). No file, or no entries for the board, adds nothing.
	 */
	public void addDLSample(String boardName, String type) {
		for (String clip : new Web().ParseXML(context, boardName, type)) {
			addSample(clip, 3);
		}
	}
}
