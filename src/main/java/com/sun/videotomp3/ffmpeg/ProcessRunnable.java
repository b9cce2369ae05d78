/*
 * run blocks its thread until the process exits. It first drains the process's merged output and
 * then waits for the exit status, which it discards.
 */
package com.sun.videotomp3.ffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the builder's process to its end. Its output is read and dropped as it comes, since a
 * process whose output pipe is full stops until it is read.
 */
public class ProcessRunnable implements Runnable {
	private static final String TAG = "ProcessRunnable";
	private final ProcessBuilder mProcess;

	public ProcessRunnable(ProcessBuilder process) {
		mProcess = process;
	}

	@Override
	public void run() {
		try {
			// Merging stderr into stdout leaves a single pipe to drain, so a full error stream
			// cannot stall the process.
			Process p = mProcess.redirectErrorStream(true).start();
			InputStream out = p.getInputStream();
			byte[] buffer = new byte[8192];
			while (out.read(buffer) != -1) {
			}
			p.waitFor();
		} catch (IOException e) {
			Log.e(TAG, "Failed to run " + mProcess.command(), e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller still sees it. The process itself is not
			// stopped.
			Thread.currentThread().interrupt();
		}
	}
}
