/*
 * Output sizes are addressed by spinner position. The two make methods copy the label and image
 * columns into new arrays in TABLE order, and the width and height getters read columns 2 and 3 of
 * the same row.
 */
package com.pribelio.define;

import com.sun.videorotate.R;

/**
 * The output sizes FragmentResolutionSpinner offers. One row an entry: label, spinner image, width
 * and height for ffmpeg's -s, so all share the spinner's index order.
 */
public enum ResolutionConstant {
	RESOLUTION_VALUE;

	private static final Object[][] TABLE = {
			{ "176x144", R.drawable.resolution_144, 176, 144 },
			{ "320x240", R.drawable.resolution_240, 320, 240 },
			{ "480x360", R.drawable.resolution_360, 480, 360 },
			{ "640x480", R.drawable.resolution_480, 640, 480 },
			{ "1280x720", R.drawable.resolution_720, 1280, 720 },
			{ "1920x1080", R.drawable.resolution_1080, 1920, 1080 } };

	public String[] makeResolutionValueArray() {
		String[] labels = new String[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			labels[i] = (String) TABLE[i][0];
		}
		return labels;
	}

	public int[] makeResolutionImgIdArray() {
		int[] imgIds = new int[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			imgIds[i] = (Integer) TABLE[i][1];
		}
		return imgIds;
	}

	/**
	 * Position 1 gives 320 here and 240 from the height getter, the pair its label "320x240"
	 * names. A position outside 0 to 5 throws ArrayIndexOutOfBoundsException.
	 */
	public int getResolutionWidthValue(int position) {
		return (Integer) TABLE[position][2];
	}

	public int getResolutionHeightValue(int position) {
		return (Integer) TABLE[position][3];
	}
}
