/*
 * Shows a spinner of aspect choices, each drawn by AspectAdapter from a value array and a parallel
 * image-id array, and keeps the last chosen aspect string for a caller to read through getAspect.
 */
package com.pribelio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.sun.videorotate.R;
import com.pribelio.adapter.AspectAdapter;
import com.pribelio.define.AspectConstant;

@SuppressLint("NewApi")
public class FragmentAsptect extends Fragment{
	Spinner spinnerAspect;
	AspectAdapter aspectAdapter;
	private String aspect;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_asptect, container, false);
		spinnerAspect = view.findViewById(R.id.spinnerAspect);
		
		// The two arrays are indexed together, so entry i of the image-id array must belong to
		// entry i of the value array.
		aspectAdapter = new AspectAdapter(view.getContext(), AspectConstant.ASPECT_VALUE.makeAspectValueArray(), AspectConstant.ASPECT_VALUE.makeAspectImgIdArray());
		
		spinnerAspect.setAdapter(aspectAdapter);
		setAspectOnItemClickListener(view);
		
		return view;
	}	

	private void setAspectOnItemClickListener(View view) {
		spinnerAspect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position, not the label, picks the value, so spinner order must match the
				// order getAspectValue expects.
				aspect = AspectConstant.ASPECT_VALUE.getAspectValue(position);
				
	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}

	/**
	 * Returns null until onItemSelected has run once.
	 */
	public String getAspect() {
		return aspect;
	}
	
	
}
