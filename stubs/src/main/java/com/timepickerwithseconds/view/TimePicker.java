/*
 * Replacement for the time picker with seconds, a library that no registry here serves: three
 * number pickers side by side, for hours (0 to 23), minutes and seconds.
 */
package com.timepickerwithseconds.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends LinearLayout {
	private final NumberPicker mHour, mMinute, mSecond;

	public TimePicker(Context context) {
		super(context);
		mHour = addPicker(context, 23);
		mMinute = addPicker(context, 59);
		mSecond = addPicker(context, 59);
	}

	private NumberPicker addPicker(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		addView(picker);
		return picker;
	}

	public int getCurrentHour() {
		return mHour.getValue();
	}

	public void setCurrentHour(int hour) {
		mHour.setValue(hour);
	}

	public int getCurrentMinute() {
		return mMinute.getValue();
	}

	public void setCurrentMinute(int minute) {
		mMinute.setValue(minute);
	}

	public int getCurrentSecond() {
		return mSecond.getValue();
	}

	public void setCurrentSecond(int second) {
		mSecond.setValue(second);
	}
}
