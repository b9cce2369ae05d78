/*
 * Frame rates are looked up by label, not by index. makeFrameRateValueArray gives the spinner its
 * labels, and getFrameRateValue scans TABLE for the chosen label and unboxes that row's Double.
 */
package com.pribelio.define;

/**
 * The frame rates FragmentFrameRate offers. One row an entry: the label and the frames per second
 * ffmpeg's -r gets. Entry 7 is the one the spinner starts on.
 */
public enum FrameRateConstant {
	FRAME_RATE_VALUE;

	private static final Object[][] TABLE = {
			{ "5 fps", 5.0 },
			{ "10 fps", 10.0 },
			{ "12 fps", 12.0 },
			{ "15 fps", 15.0 },
			{ "20 fps", 20.0 },
			{ "24 fps", 24.0 },
			{ "25 fps", 25.0 },
			{ "30 fps", 30.0 },
			{ "50 fps", 50.0 },
			{ "60 fps", 60.0 } };

	public String[] makeFrameRateValueArray() {
		String[] labels = new String[TABLE.length];
		for (int i = 0; i < TABLE.length; i++) {
			labels[i] = (String) TABLE[i][0];
		}
		return labels;
	}

	/**
	 * Linear search with exact string equality. "30 fps" gives 30.0, while "30fps" or a null label
	 * throws IllegalArgumentException.
	 */
	public double getFrameRateValue(String label) {
		for (Object[] row : TABLE) {
			if (row[0].equals(label)) {
				return (Double) row[1];
			}
		}
		throw new IllegalArgumentException("Unknown frame rate: " + label);
	}
}
