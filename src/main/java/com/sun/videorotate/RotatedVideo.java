/*
 * Lists the output folder's files by name, sorted by path, and keeps the same File array. A tap's
 * position therefore indexes both the shown names and files, and that File goes to a viewer app
 * through an ACTION_VIEW intent.
 */
package com.sun.videorotate;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Library tab: the files in the "Video Rotate" folder, read again each time the screen shows, so a
 * new conversion appears. Choosing one plays it.
 */
public class RotatedVideo extends ListActivity {
	private File[] files;

	@Override
	protected void onResume() {
		super.onResume();
		files = new File(Environment.getExternalStorageDirectory() + "/Video Rotate").listFiles();
		// listFiles gives null when the folder is missing or cannot be read. An empty array then
		// shows an empty list instead of failing.
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(files[position]), "video/*");
		startActivity(intent);
	}
}
