/*
 * Drives MainActivity in Robolectric with real ffmpeg and ffprobe found on the host's PATH. clip
 * builds a short input, and open starts the screen with the extras a tab would give. start presses
 * the button and reads back the command MainActivity logged under the tag doEncode. With setUp's
 * inline executor, each test can check the output file, progress bar and toast right after the
 * click.
 */
package com.sun.videorotate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.edgugcu.duhgmxl232737.AdConfig;
import com.edgugcu.duhgmxl232737.Main;
import com.timepickerwithseconds.view.TimePicker;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(StartApp.AppRunner.class)
public class MainActivityTest {
	private File sdcard;

	@Before
	public void setUp() {
		sdcard = StartApp.sdcard();
		// MainActivity writes into this folder, and these tests do not start the tab screen that
		// creates it in the app.
		new File(sdcard, "Video Rotate").mkdir();
		// the encode runs inside performClick, so the test sees its end
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** A 2 s video with sound, made by ffmpeg. */
	private File clip() throws Exception {
		File clip = new File(sdcard, "clip.mp4");
		// The clip is made once and then reused by later tests and runs, because sdcard stays in
		// the working directory. ffmpeg's output goes to clip.log, and a nonzero exit fails the
		// test.
		if (!clip.exists()) {
			assertEquals(0, new ProcessBuilder("ffmpeg", "-f", "lavfi", "-i",
					"testsrc=duration=2:size=160x120:rate=10", "-f", "lavfi", "-i",
					"sine=duration=2", "-shortest", clip.getPath()).redirectErrorStream(true)
					.redirectOutput(new File("clip.log")).start().waitFor());
		}
		return clip;
	}

	/** MainActivity with the extras the tabs give. */
	private MainActivity open(File video) {
		Intent intent = new Intent().putExtra("videofilename", video.getPath())
				.putExtra("videoduration", "00:00:02");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup()
				.get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** Presses Start and gives the ffmpeg command it ran. */
	private String start(MainActivity activity) {
		activity.findViewById(R.id.button1).performClick();
		shadowOf(getMainLooper()).idle();
		return command();
	}

	private String command() {
		// Takes the last doEncode entry, which is the run just started. With no entries, get(-1)
		// throws IndexOutOfBoundsException.
		List<ShadowLog.LogItem> commands = ShadowLog.getLogsForTag("doEncode");
		return commands.get(commands.size() - 1).msg;
	}

	@Test
	public void startConvertsTheVideo() throws Exception {
		// an ffmpeg already installed in the cache dir, which counts its runs
		File runs = new File(sdcard, "runs");
		runs.delete();
		// The script appends a line to runs and then passes every argument to the ffmpeg on PATH.
		// The count of exactly one below shows MainActivity ran this file once and did not write
		// over it.
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ffmpeg").toPath(),
				("#!/bin/sh\necho >> '" + runs + "'\nexec ffmpeg \"$@\"\n").getBytes());
		MainActivity activity = open(clip());
		assertEquals("sdcard/Video Rotate/clip.mp4",
				((EditText) activity.findViewById(R.id.editText2)).getText().toString());
		String command = start(activity);
		assertTrue(command, command.contains(" -t 00:00:02 sdcard/Video Rotate/clip.mp4"));
		assertTrue(new File(sdcard, "Video Rotate/clip.mp4").length() > 0);
		assertTrue(((ProgressBar) activity.findViewById(R.id.encodeProgressBar)).getProgress() > 0);
		assertEquals("Converting Finished.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Files.readAllLines(runs.toPath()).size());
	}

	@Test
	public void chosenSettingsReachFfmpeg() throws Exception {
		MainActivity activity = open(clip());
		((Spinner) activity.findViewById(R.id.spinnerRotate)).setSelection(1);
		((Spinner) activity.findViewById(R.id.spinnerFrameRate)).setSelection(3);
		((Spinner) activity.findViewById(R.id.spinnerAspect)).setSelection(3);
		((Spinner) activity.findViewById(R.id.spinnerResolution)).setSelection(1);
		((SeekBar) activity.findViewById(R.id.videoqualityseek)).setProgress(5);
		shadowOf(getMainLooper()).idle();
		String command = start(activity);
		assertTrue(command, command.contains(" -aspect 3:4 "));
		// Index 1 of the rotations and resolutions gives transpose=1 and 320x240. Index 3 of the
		// frame rates and aspects gives 15.0 and 3:4. Seek progress 5 appears as -q:v 5.
		assertTrue(command, command.contains(" -vf transpose=1 -q:v 5 -r 15.0 -s 320x240 "));
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v",
				"-show_entries", "stream=width,height,r_frame_rate", "-of", "csv=p=0",
				"sdcard/Video Rotate/clip.mp4").start();
		// ffprobe reads the written file back, so this checks that ffmpeg applied the size and
		// rate, not only that the flags were passed.
		assertEquals("320,240,15/1", new Scanner(probe.getInputStream()).nextLine());
	}

	@Test
	public void pickedStartAndDurationReachSsAndT() throws Exception {
		MainActivity activity = open(clip());
		// The handlers are called directly, with no View. Each one opens a dialog that pick then
		// fills in.
		activity.starttimepicker(null);
		pick(1);
		activity.durationpicker(null);
		pick(59);
		assertEquals("00:00:01", ((TextView) activity.findViewById(R.id.time)).getText().toString());
		String command = start(activity);
		assertTrue(command, command.contains(" -ss 00:00:01 -t 00:00:59 "));
	}

	/**
	 * Finds the TimePicker as the first child of the dialog's custom frame, so it depends on how
	 * that dialog is built. The positive button applies the values.
	 */
	private void pick(int seconds) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom))
				.getChildAt(0);
		picker.setCurrentHour(0);
		picker.setCurrentMinute(0);
		picker.setCurrentSecond(seconds);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void backFinishesAndCancelEndsTheProcess() throws Exception {
		MainActivity activity = open(clip());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// where the interstitial shows, both screens finish too
		for (Activity screen : new Activity[] { open(clip()),
				Robolectric.buildActivity(MainTabActivity.class).setup().get() }) {
			// Replaces the screen's private field named main with a Main whose showCachedAd does
			// nothing. The back path that shows an ad then runs without showing one. Renaming that
			// field breaks this test.
			ReflectionHelpers.setField(screen, "main", new Main(screen) {
				@Override
				public void showCachedAd(AdConfig.AdType type) {
				}
			});
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
		SecurityManager before = System.getSecurityManager();
		// Emptying checkPermission lets every other check pass, including the one that restoring
		// the old manager in finally triggers. checkExit turns System.exit into a catchable
		// SecurityException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.findViewById(R.id.encodeCancel).performClick();
			fail();
		} catch (IllegalStateException e) {
			// The SecurityException sits two causes below the IllegalStateException that the click
			// throws. Its text shows that Cancel called System.exit(0).
			assertEquals("exit 0", e.getCause().getCause().getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void codecAndOutputNameFollowTheInputAndUnreadableInputFails() throws Exception {
		assertEquals("noext", open(clip()).removeExtension("noext"));
		// Each case pairs an input name with the codec flags expected for it. in.final.wmv still
		// gets the wmv codecs and keeps its full name, so only the last extension decides.
		String[][] cases = { { "in.final.wmv", "-codec:v msmpeg4 -codec:a wmav2" },
				{ "in.mkv", "-codec:v libx264 -codec:a copy" } };
		for (String[] c : cases) {
			File notVideo = new File(sdcard, c[0]);
			// An empty file named like a video has no readable duration. The encode therefore
			// fails after the command has been built and logged, so the codec flags can still be
			// checked.
			notVideo.createNewFile();
			MainActivity activity = open(notVideo);
			assertEquals("sdcard/Video Rotate/" + c[0],
					((EditText) activity.findViewById(R.id.editText2)).getText().toString());
			try {
				start(activity);
				fail();
			} catch (RuntimeException e) {
				assertEquals("Could not parse duration.", e.getCause().getMessage());
			}
			assertTrue(command(), command().contains(" " + c[1] + " "));
		}
	}
}
