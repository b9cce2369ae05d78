/*
 * Adds no behaviour to AspectAdapter: its rows, images and index rules are the same.
 */
package com.pribelio.adapter;

import android.content.Context;

/**
 * The resolution spinner's adapter: the same image and label rows as AspectAdapter.
 */
public class ResolutionAdapter extends AspectAdapter {

	public ResolutionAdapter(Context context, String[] labels, int[] imgIds) {
		super(context, labels, imgIds);
	}
}
