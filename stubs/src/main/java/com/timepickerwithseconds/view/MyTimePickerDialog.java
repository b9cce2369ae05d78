/*
 * Replacement for the time picker dialog with seconds, a library that no registry here serves: a
 * dialog with hour, minute and second pickers whose Set button hands the chosen values to the
 * listener. Hours always run from 0 to 23.
 */
package com.timepickerwithseconds.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnTimeSetListener {
		void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
	}

	private final TimePicker mTimePicker;
	private final OnTimeSetListener mCallback;

	/**
	 * is24HourView is ignored here, whereas the library's dialog hands it to its picker to choose
	 * 12- or 24-hour display.
	 */
	public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay,
			int minute, int seconds, boolean is24HourView) {
		super(context);
		mCallback = callBack;
		mTimePicker = new TimePicker(context);
		mTimePicker.setCurrentHour(hourOfDay);
		mTimePicker.setCurrentMinute(minute);
		mTimePicker.setCurrentSecond(seconds);
		setView(mTimePicker);
		setButton(BUTTON_POSITIVE, "Set", this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
				mTimePicker.getCurrentMinute(), mTimePicker.getCurrentSecond());
	}
}
