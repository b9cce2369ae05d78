/*
 * Shows a spinner of resolutions drawn by ResolutionAdapter from a value array and a parallel
 * image-id array, preselects one entry, and stores the pixel width and height for each selected
 * position. Callers read the pair through getScreenWidth and getScreenHeight, which return the
 * chosen resolution, not a measured screen size.
 */
package com.pribelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.sun.videorotate.R;
import com.pribelio.adapter.ResolutionAdapter;
import com.pribelio.define.ResolutionConstant;

public class FragmentResolutionSpinner extends Fragment {
	Spinner spinnerResolution;
	ResolutionAdapter resolutionAdapter;

	private int numOfWidthPixels;
	private int numOfHeightPixels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resolution_spinner,
				container, false);
		spinnerResolution = view.findViewById(R.id.spinnerResolution);

		resolutionAdapter = new ResolutionAdapter(view.getContext(),
				ResolutionConstant.RESOLUTION_VALUE.makeResolutionValueArray(),
				ResolutionConstant.RESOLUTION_VALUE.makeResolutionImgIdArray());

		spinnerResolution.setAdapter(resolutionAdapter);
		// Position 4 is the starting choice, so the value array needs at least five entries.
		spinnerResolution.setSelection(4);
		setResolutionOnItemClickListener(view);

		return view;
	}

	private void setResolutionOnItemClickListener(View view) {
		spinnerResolution
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Width and height are looked up by the same position so they always
						// describe one resolution entry.
						numOfWidthPixels = ResolutionConstant.RESOLUTION_VALUE
								.getResolutionWidthValue(position);
						numOfHeightPixels = ResolutionConstant.RESOLUTION_VALUE
								.getResolutionHeightValue(position);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Both getters return 0 until onItemSelected runs.
	 */
	public int getScreenWidth() {
		return numOfWidthPixels;
	}

	public int getScreenHeight() {
		return numOfHeightPixels;
	}

}
