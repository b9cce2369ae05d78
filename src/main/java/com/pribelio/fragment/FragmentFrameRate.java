/*
 * Shows a spinner of frame-rate labels in a plain ArrayAdapter, preselects one entry, and stores
 * the numeric rate of whichever label is chosen so a caller can read it with getFrameRate.
 */
package com.pribelio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sun.videorotate.R;
import com.pribelio.define.FrameRateConstant;

@SuppressLint("NewApi")
public class FragmentFrameRate extends Fragment{
	Spinner spinnerFrameRate;
	ArrayAdapter<String> frameRateAdapter;
	private double frameRate;
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view	= inflater.inflate(R.layout.fragment_frame_rate, container, false);
		spinnerFrameRate = view.findViewById(R.id.spinnerFrameRate);
		
		frameRateAdapter = new ArrayAdapter<String>(view.getContext(),
				android.R.layout.simple_spinner_item, FrameRateConstant.FRAME_RATE_VALUE.makeFrameRateValueArray());
		
		spinnerFrameRate.setAdapter(frameRateAdapter);
		// Preselects position 7, so makeFrameRateValueArray needs at least eight entries for this
		// to name a real item.
		spinnerFrameRate.setSelection(7);
		setFrameRateOnItemClickListener(view);
	
		
		return view;
	}

	
	

	private void setFrameRateOnItemClickListener(View view) {
		spinnerFrameRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The selected label text, not the position, is converted, so each array entry
				// must be a string getFrameRateValue recognises.
				String frameRateSelected = String.valueOf(spinnerFrameRate.getSelectedItem());
				frameRate = FrameRateConstant.FRAME_RATE_VALUE.getFrameRateValue(frameRateSelected);
	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Holds 0.0 until onItemSelected has run.
	 */
	public double getFrameRate(){
		return frameRate;
	}

		
}
