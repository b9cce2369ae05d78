package com.pribelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sun.videorotate.R;
import com.pribelio.define.RotateConstant;

public class FragmentRotate extends Fragment {
	Spinner spinnerRotate;
	ArrayAdapter<String> rotateVideoAdapter;
	private int rotateVideo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frangment_rotate_video,container, false);
		spinnerRotate = view.findViewById(R.id.spinnerRotate);

		// There is no setSelection call, so index 0 of makeRotateValueArray() is the starting
		// entry.
		rotateVideoAdapter = new ArrayAdapter<String>( view.getContext(), android.R.layout.simple_spinner_item,RotateConstant.ROTATE_VALUE.makeRotateValueArray());

		spinnerRotate.setAdapter(rotateVideoAdapter);
		setrotateVideoOnItemClickListener(view);

		return view;
	}

	private void setrotateVideoOnItemClickListener(View view) {
		spinnerRotate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,	int position, long id) {
				String rotateVideoSelected = String.valueOf(spinnerRotate.getSelectedItem());
				// The mapping uses the label text rather than the position, so every array entry
				// must be a string that getRotateValue recognises.
				rotateVideo = RotateConstant.ROTATE_VALUE.getRotateValue(rotateVideoSelected);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Returns 0 until the spinner reports a selection, which happens after layout.
	 */
	public int getrotateVideo() {
		return rotateVideo;
	}

}
