/*
 * Streams a raw resource into a file in 8 KB chunks. The resource stream is opened before the try,
 * so an exception from openRawResource leaves the method before the file is created or touched.
 */
package com.sun.videotomp3.ffmpeg;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Copies the raw resource resId into file, replacing what the file held. A failed copy deletes
	 * the file, so that the next start installs it again.
	 */
	public static void installBinaryFromRaw(Context context, int resId, File file) {
		InputStream in = context.getResources().openRawResource(resId);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				// Closing in finally releases the file even when a write fails. A failing close is
				// caught below and also deletes the file.
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to install " + file, e);
			file.delete();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
