/*
 * Walks the whole external storage tree once, at creation, and collects the files whose extension
 * maps to a video MIME type. ArrayAdapter labels each row with the File's toString, its path. A
 * tap passes that File to openVideo, which VideoBrowser also calls, so both tabs give MainActivity
 * the same extras.
 */
package com.sun.videorotate;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * List tab: the video files anywhere on external storage. Choosing one opens MainActivity on it.
 */
public class VideoActivity extends ListActivity {
	/**
	 * Filled only in onCreate, in whatever order listFiles returns, with no sort. List positions
	 * index it directly.
	 */
	private final List<File> videos = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findVideos(Environment.getExternalStorageDirectory());
		setListAdapter(new ArrayAdapter<File>(this,
				android.R.layout.simple_list_item_1, videos));
	}

	private void findVideos(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, and that folder is skipped without ending
		// the walk.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findVideos(file);
			} else if (isVideo(file)) {
				videos.add(file);
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		openVideo(this, videos.get(position));
	}

	/**
	 * Whether the file's extension names a video type.
	 */
	static boolean isVideo(File file) {
		String name = file.getName();
		// A name with no dot has lastIndexOf -1, so the whole name is looked up as the extension.
		// "Clip.MP4" is looked up as "mp4".
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type != null && type.startsWith("video/");
	}

	/**
	 * Opens MainActivity with the extras its video() reads: "videofilename", the full path, and
	 * "videoduration", the length as HH:MM:SS for ffmpeg's -t, rounded up so that nothing is cut
	 * and left out where it can't be read.
	 */
	static void openVideo(Activity activity, File video) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("videofilename", video.getAbsolutePath());
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(video.getAbsolutePath());
			String millis = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (millis != null) {
				// Adding 999 before the division rounds any part second up. For example, 3661500
				// ms becomes 3662 s, which prints as 01:01:02.
				long secs = (Long.parseLong(millis) + 999) / 1000;
				intent.putExtra("videoduration", String.format("%02d:%02d:%02d",
						secs / 3600, secs / 60 % 60, secs % 60));
			}
		} catch (RuntimeException e) {
			// A file the device can't read has no length.
		} finally {
			try {
				// release is declared to throw IOException, which is ignored here. Because it sits
				// in finally, the retriever is freed whether or not reading the file failed.
				retriever.release();
			} catch (IOException e) {
			}
		}
		activity.startActivity(intent);
	}
}
