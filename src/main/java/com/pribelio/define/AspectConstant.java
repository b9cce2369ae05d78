/*
 * Keeps each ratio's label and drawable in one TABLE row. Each make method copies one column into
 * a new array on every call, so a spinner built from both arrays, and read back through
 * getAspectValue, stays aligned by index.
 */
package com.pribelio.define;

import com.sun.videorotate.R;

/**
 * The aspect ratios FragmentAsptect offers. One row an entry: the label, which is also the value
 * ffmpeg's -aspect takes, and its spinner image, so both share the spinner's index order.
 */
public enum AspectConstant {
	ASPECT_VALUE;

	private static final Object[][] TABLE = {
			{ "16:9", R.drawable.aspect_16_9 },
			{ "4:3", R.drawable.aspect_4_3 },
			{ "1:1", R.drawable.aspect_1_1 },
			{ "3:4", R.drawable.aspect_3_4 },
			{ "9:16", R.drawable.aspect_9_16 } };

	public String[] makeAspectValueArray() {
		String[] values = new String[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			values[i] = (String) TABLE[i][0];
		}
		return values;
	}

	public int[] makeAspectImgIdArray() {
		int[] imgIds = new int[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			imgIds[i] = (Integer) TABLE[i][1];
		}
		return imgIds;
	}

	/**
	 * There is no bounds check. Position 3 gives "3:4", and a position outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getAspectValue(int position) {
		return (String) TABLE[position][0];
	}
}
