/*
 * Checks that the columns of each constant table agree, using the labels themselves as the
 * cross-check. Also checks that label lookups reject text that is not in their table.
 */
package com.pribelio.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ConstantsTest {

	@Test
	public void eachEntryKeepsItsLabelImageAndValueTogether() {
		String[] rotations = RotateConstant.ROTATE_VALUE.makeRotateValueArray();
		for (int i = 0; i < rotations.length; i++) {
			// This holds because RotateConstant's rows are in transpose order, so row i's number
			// is i.
			assertEquals(i, RotateConstant.ROTATE_VALUE.getRotateValue(rotations[i]));
		}
		for (String label : FrameRateConstant.FRAME_RATE_VALUE.makeFrameRateValueArray()) {
			// Formatting the rate with no decimals must give back the label, so 15.0 has to be
			// labelled "15 fps".
			assertEquals(label, String.format("%.0f fps",
					FrameRateConstant.FRAME_RATE_VALUE.getFrameRateValue(label)));
		}
		String[] sizes = ResolutionConstant.RESOLUTION_VALUE.makeResolutionValueArray();
		// The lengths must match because the adapters index the image array by each label's
		// position.
		assertEquals(sizes.length, ResolutionConstant.RESOLUTION_VALUE.makeResolutionImgIdArray().length);
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(sizes[i], ResolutionConstant.RESOLUTION_VALUE.getResolutionWidthValue(i) + "x"
					+ ResolutionConstant.RESOLUTION_VALUE.getResolutionHeightValue(i));
		}
		String[] aspects = AspectConstant.ASPECT_VALUE.makeAspectValueArray();
		assertEquals(aspects.length, AspectConstant.ASPECT_VALUE.makeAspectImgIdArray().length);
		for (int i = 0; i < aspects.length; i++) {
			assertEquals(aspects[i], AspectConstant.ASPECT_VALUE.getAspectValue(i));
		}
	}

	@Test
	public void unknownLabelsAreRefused() {
		try {
			FrameRateConstant.FRAME_RATE_VALUE.getFrameRateValue("7 fps");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			RotateConstant.ROTATE_VALUE.getRotateValue("upside down");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
