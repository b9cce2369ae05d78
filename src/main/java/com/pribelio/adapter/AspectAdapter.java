/*
 * Builds two-part spinner rows from R.layout.spinner_row. ArrayAdapter writes each label into
 * spinnerRowText, and showImage then sets the picture for the same position, both in the closed
 * spinner and in its drop-down list.
 */
package com.pribelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sun.videorotate.R;

/**
 * Spinner adapter that shows each entry's image beside its label. Its items are the labels, and
 * imgIds holds the images in the same order.
 */
public class AspectAdapter extends ArrayAdapter<String> {
	/**
	 * Read by spinner position, so it must be at least as long as the labels. If it is shorter,
	 * showImage throws ArrayIndexOutOfBoundsException.
	 */
	private final int[] imgIds;

	public AspectAdapter(Context context, String[] labels, int[] imgIds) {
		super(context, R.layout.spinner_row, R.id.spinnerRowText, labels);
		this.imgIds = imgIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return showImage(super.getView(position, convertView, parent), position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return showImage(super.getDropDownView(position, convertView, parent), position);
	}

	/**
	 * Runs on every bind, including recycled rows, so a reused row always gets this position's
	 * image and never keeps its earlier one.
	 */
	private View showImage(View row, int position) {
		((ImageView) row.findViewById(R.id.spinnerRowImage)).setImageResource(imgIds[position]);
		return row;
	}
}
