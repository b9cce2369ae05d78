/*
 * Keeps entries, the Files, parallel to the names shown, position for position. A tap looks up the
 * File and either lists that folder in place or passes the video to VideoActivity.openVideo. Every
 * change of folder makes show rebuild both lists and set a new adapter.
 */
package com.sun.videorotate;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browse tab: the folders and video files of one folder, starting at the external storage root. A
 * folder opens in place and ".." goes back up; a video opens MainActivity as the List tab does.
 */
public class VideoBrowser extends ListActivity {
	/**
	 * Fixed when the activity is constructed. show compares each folder against it to decide
	 * whether to offer "..".
	 */
	private final File root = Environment.getExternalStorageDirectory();
	private final List<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(root);
	}

	private void show(File folder) {
		entries.clear();
		List<String> names = new ArrayList<String>();
		if (!folder.equals(root)) {
			// The ".." row maps to the parent File, so a tap on it is handled like a tap on any
			// other directory.
			entries.add(folder.getParentFile());
			names.add("..");
		}
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file);
					names.add(file.getName() + "/");
				} else if (VideoActivity.isVideo(file)) {
					entries.add(file);
					names.add(file.getName());
				}
			}
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			show(file);
		} else {
			VideoActivity.openVideo(this, file);
		}
	}
}
