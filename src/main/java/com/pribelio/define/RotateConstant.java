/*
 * Rotations are looked up by label. The spinner shows makeRotateValueArray's labels, and
 * getRotateValue scans TABLE for the chosen label and returns its transpose number.
 */
package com.pribelio.define;

/**
 * The rotations FragmentRotate offers. One row an entry: the label and the number ffmpeg's
 * transpose filter takes, in that filter's own order, so entry 0 is transpose=0.
 */
public enum RotateConstant {
	ROTATE_VALUE;

	private static final Object[][] TABLE = {
			{ "90° counterclockwise and flipped", 0 },
			{ "90° clockwise", 1 },
			{ "90° counterclockwise", 2 },
			{ "90° clockwise and flipped", 3 } };

	public String[] makeRotateValueArray() {
		String[] labels = new String[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			labels[i] = (String) TABLE[i][0];
		}
		return labels;
	}

	/**
	 * Exact match only: "90° clockwise" gives 1, and any other text, including null, throws
	 * IllegalArgumentException.
	 */
	public int getRotateValue(String label) {
		for (Object[] row : TABLE) {
			if (row[0].equals(label)) {
				return (Integer) row[1];
			}
		}
		throw new IllegalArgumentException("Unknown rotation: " + label);
	}
}
