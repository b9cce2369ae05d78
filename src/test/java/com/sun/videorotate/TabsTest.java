/*
 * Starts the real tab screen on a test storage folder that holds one video and one text file, then
 * uses each tab as a user would. choose switches to a tab and taps a row by its text, and started
 * returns the intent the app launched, whose extras or data each test checks.
 */
package com.sun.videorotate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ListAdapter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(StartApp.AppRunner.class)
public class TabsTest {
	private File sdcard;
	private TabActivity tabs;

	@Before
	public void setUp() throws Exception {
		sdcard = StartApp.sdcard();
		new File(sdcard, "Movies").mkdir();
		// trip.mp4 is empty, so it counts as a video by its name only and has no readable length
		// unless a test supplies one. notes.txt must never be listed.
		new File(sdcard, "Movies/trip.mp4").createNewFile();
		new File(sdcard, "Movies/notes.txt").createNewFile();
		tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
	}

	/** Shows a tab and taps the entry whose text ends with name. */
	private void choose(int tab, String name) {
		tabs.getTabHost().setCurrentTab(tab);
		ListActivity list = (ListActivity) tabs.getCurrentActivity();
		ListAdapter entries = list.getListAdapter();
		for (int i = 0; i < entries.getCount(); i++) {
			// Each row up to the match is checked, so the .txt filter is tested on every tab that
			// choose visits.
			assertFalse(entries.getItem(i).toString().endsWith(".txt"));
			if (entries.getItem(i).toString().endsWith(name)) {
				// performItemClick with a null view still reaches onListItemClick with position i,
				// which each tab uses to index its own list.
				list.getListView().performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private Intent started() {
		// Removes the intent from the application's queue of started activities, so each call
		// consumes one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void tabScreenShowsThreeTabsAndMakesTheFolder() {
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertTrue(new File(sdcard, "Video Rotate").isDirectory());
		assertTrue(tabs.getCurrentActivity() instanceof VideoActivity);
	}

	@Test
	public void listTabOpensTheVideoWithPathAndLength() {
		String path = new File(sdcard, "Movies/trip.mp4").getPath();
		// The value is one hour, one minute and 1.5 s. The half second rounds up, so the result is
		// 01:01:02 rather than 01:01:01.
		ShadowMediaMetadataRetriever.addMetadata(path,
				MediaMetadataRetriever.METADATA_KEY_DURATION, "3661500");
		// The List tab labels rows with full paths, so the match is on the end of the path.
		choose(0, "/Movies/trip.mp4");
		Intent intent = started();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(path, intent.getStringExtra("videofilename"));
		assertEquals("01:01:02", intent.getStringExtra("videoduration"));
	}

	@Test
	public void browseTabOpensFolderThenVideo() {
		// Opens the folder in place. The same tab then lists Movies' entries, and the second
		// choose taps the video there.
		choose(1, "Movies/");
		choose(1, "trip.mp4");
		Intent intent = started();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(new File(sdcard, "Movies/trip.mp4").getPath(),
				intent.getStringExtra("videofilename"));
		// no length could be read
		assertFalse(intent.hasExtra("videoduration"));
	}

	@Test
	public void libraryPlaysAConvertedFileAndMainActivityOpensIt() throws Exception {
		File converted = new File(sdcard, "Video Rotate/trip.mp4");
		converted.createNewFile();
		choose(2, "trip.mp4");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(converted), intent.getData());
		assertEquals("video/*", intent.getType());

		// A MainActivity started without extras is given open(null). The next activity it starts
		// must be RotatedVideo.
		Robolectric.buildActivity(MainActivity.class).setup().get().open(null);
		assertEquals(RotatedVideo.class.getName(),
				started().getComponent().getClassName());
	}
}
