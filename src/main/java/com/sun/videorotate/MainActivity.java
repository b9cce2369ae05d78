/*
 * Lets the user set rotation, frame rate, aspect, resolution, start time, duration and a quality
 * level for a video named in the launching intent, then runs a bundled ffmpeg binary off the UI
 * thread to write the converted file. onCreate attaches four option fragments, copies the ffmpeg
 * binary into the cache directory and, when the intent has extras, fills in the source name,
 * output path and duration. A press of the start button copies the fragment values and text fields
 * into an FfmpegJob. Its create() builds the command line, runs the process and turns the time
 * stamps on ffmpeg's error stream into percent updates posted back to the UI thread. create()
 * reads the extension that video() stored, so the intent-driven setup has to happen before any
 * encode.
 */
package com.sun.videorotate;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edgugcu.duhgmxl232737.AdConfig;
import com.edgugcu.duhgmxl232737.AdListener;
import com.edgugcu.duhgmxl232737.AdView;
import com.edgugcu.duhgmxl232737.EulaListener;
import com.edgugcu.duhgmxl232737.Main;
import com.sun.videotomp3.ffmpeg.ProcessRunnable;
import com.sun.videotomp3.ffmpeg.Utils;
import com.timepickerwithseconds.view.MyTimePickerDialog;
import com.timepickerwithseconds.view.TimePicker;
import com.pribelio.fragment.FragmentAsptect;
import com.pribelio.fragment.FragmentFrameRate;
import com.pribelio.fragment.FragmentResolutionSpinner;
import com.pribelio.fragment.FragmentRotate;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class MainActivity extends FragmentActivity implements AdListener,
		EulaListener, View.OnClickListener {
	private static final String TAG_ASPECT = "TAG_ASPECT";
	private static final String TAG_RESOLUTION = "TAG_RESOLUTION";
	private static final String TAG_FRAME_RATE = "TAG_FRAME_RATE";
	private static final String TAG_ROTATE = "TAG_ROTATE";
	private static final String TAG = "MainActivity";
	private String mFfmpegInstallPath;
	private String aspect;
	private ProgressBar progressBar = null;
	private ImageButton encodeCancel = null;
	private boolean shouldBegin = false;
	private TextView progressText = null;
	/**
	 * Start offset in seconds from the start-time picker.
	 */
	private int startsec;
	private TextView mtime, mduration;
	private int durationsec;
	/**
	 * Copy of the quality level taken in loadJob. create() tests this value, not the job's string,
	 * to decide whether to pass -q:v.
	 */
	private int vq;

	private SeekBar seekBar;
	private Main main;
	/**
	 * Last seek bar position, written by customseekbarlistner and read in loadJob.
	 */
	private int videoqualityseek;
	public static final int progress_bar_type = 0;
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * This single transaction collects every fragment added in onCreate, and onCreate commits it
	 * once.
	 */
	FragmentTransaction transaction = manager.beginTransaction();
	FragmentFrameRate fFrameRate;
	private Button mStartButton;
	EditText mInputFilepath;
	EditText mOutputFilename;
	FragmentResolutionSpinner fResolution, fResolutionSpiner;
	FragmentAsptect fAspect;
	FragmentRotate fRotate;
	public static boolean issamplerate;
	public static boolean ischanels;
	public static boolean isvideospeed;
	/**
	 * Duration string taken as is from the intent extra and shown in the duration field.
	 */
	String videoduration;
	String totaldurationsec;
	/**
	 * Source path from the "videofilename" extra. It becomes the ffmpeg input.
	 */
	String fn;
	/**
	 * Text from the last dot of fn, dot included (e.g. ".mp4"). It is reused for the output name
	 * and for the codec choice in create().
	 */
	private String extension;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.filepath_main);

		// Placeholder: set your own appId
		AdConfig.setAppId(0);
		// Placeholder: set your own apiKey
		AdConfig.setApiKey("YOUR_API_KEY");
		// Set EulaListener
		AdConfig.setEulaListener(this);
		// Set AdListener
		AdConfig.setAdListener(this);
		// Set Caching Enabled True/False
		AdConfig.setCachingEnabled(true);
		// Set PlacementId
		AdConfig.setPlacementId(0);
		// Create The Main Object for getting the ad
		main = new Main(this);
		// Start Banner Ad
		main.start360BannerAd(this);
		// Start Interstitial Ad
		main.startInterstitialAd(AdConfig.AdType.smartwall);

		AdView adView = findViewById(R.id.myAdView);
		adView.setBannerType("inappad");
		adView.setBannerAnimation("fade");
		adView.showMRinInApp(false);
		adView.setNewAdListener(this);
		adView.loadAd();
		// Each fragment is looked up by tag first, so a fragment the manager restored after
		// recreation is reused instead of a second copy being added.
		fFrameRate = (FragmentFrameRate) manager.findFragmentByTag(TAG_FRAME_RATE);
		if (fFrameRate == null) {
			fFrameRate = new FragmentFrameRate();
			transaction.add(R.id.fragmentSpeedUpVideoFrameRate, fFrameRate,TAG_FRAME_RATE);
		}

		fResolutionSpiner = (FragmentResolutionSpinner) manager.findFragmentByTag(TAG_RESOLUTION);
		if (fResolutionSpiner == null) {
			fResolutionSpiner = new FragmentResolutionSpinner();
			transaction.add(R.id.fragmentCompressResolution,fResolutionSpiner, TAG_RESOLUTION);
		}

		fAspect = (FragmentAsptect) manager.findFragmentByTag(TAG_ASPECT);
		if (fAspect == null) {
			fAspect = new FragmentAsptect();
			transaction.add(R.id.fragmentCompressAspect, fAspect, TAG_ASPECT);
		}

		fRotate = (FragmentRotate) manager.findFragmentByTag(TAG_ROTATE);
		if (fRotate == null) {
			fRotate = new FragmentRotate();
			transaction.add(R.id.fragment_video_rotate, fRotate, TAG_ROTATE);
		}

		transaction.commit();
		findViews();
		// Sets mFfmpegInstallPath, which every FfmpegJob is built with.
		installFfmpeg();
		mStartButton.setOnClickListener(this);
		// Only an intent with extras runs video(); without them fn and extension stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			video();
		}

	}

	public void starttimepicker(View v) {

		// Shows a picker seeded with zeros. The chosen time is shown in mtime after the time label
		// and also kept as seconds.
		MyTimePickerDialog mTimePicker = new MyTimePickerDialog(this,
				new MyTimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view,
							int hourOfDay, int minute, int seconds) {
						mtime.setText(getString(R.string.time)
								+ String.format("%02d", hourOfDay) + ":"
								+ String.format("%02d", minute) + ":"
								+ String.format("%02d", seconds));
						// Converts to seconds, e.g. 01:02:03 gives 3600 + 120 + 3 = 3723.
						startsec = hourOfDay * 60 * 60 + (minute * 60) + seconds;
						Log.i(TAG, "Robin: " + startsec);
					}
				}, 0, 0, 0, true);
		mTimePicker.show();
	}

	/**
	 * Same as starttimepicker, but for the clip length. The resulting mduration text is later
	 * passed to ffmpeg's -t.
	 */
	public void durationpicker(View v) {

		MyTimePickerDialog mTimePicker = new MyTimePickerDialog(this,
				new MyTimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view,
							int hourOfDay, int minute, int seconds) {
						mduration.setText(getString(R.string.time)
								+ String.format("%02d", hourOfDay) + ":"
								+ String.format("%02d", minute) + ":"
								+ String.format("%02d", seconds));
						durationsec = hourOfDay * 60 * 60 + (minute * 60)
								+ seconds;
						Log.i(TAG, "Robin: " + durationsec);
					}
				}, 0, 0, 0, true);
		mTimePicker.show();
	}

	private void video() {
		Bundle extras = getIntent().getExtras();
		fn = extras.getString("videofilename");
		videoduration = extras.getString("videoduration");
		// fn must contain a dot: with none, lastIndexOf returns -1 and substring throws.
		extension = fn.substring(fn.lastIndexOf("."));
		// For fn "/x/clip.mp4", removeExtension gives "clip" and extension is ".mp4", so the field
		// shows "sdcard/Video Rotate/clip.mp4".
		mOutputFilename.setText("sdcard/Video Rotate/" + removeExtension(fn) + extension);
		mduration.setText(videoduration);
	}

	public void open(View view) {
		Intent myIntent = new Intent(MainActivity.this, RotatedVideo.class);
		MainActivity.this.startActivity(myIntent);
	}

	/**
	 * Binds the views that the progress methods rely on, so it must run before any of them. It
	 * ends with progressstart to put the screen in its idle state.
	 */
	private void findViews() {

		seekBar = findViewById(R.id.videoqualityseek);
		seekBar.setOnSeekBarChangeListener(customseekbarlistner);
		mOutputFilename = findViewById(R.id.editText2);
		mtime = findViewById(R.id.time);
		mduration = findViewById(R.id.duration);
		mStartButton = findViewById(R.id.button1);

		progressBar = findViewById(R.id.encodeProgressBar);
		encodeCancel = findViewById(R.id.encodeCancel);
		progressText = findViewById(R.id.progressText);
		progressstart();

	}

	@SuppressWarnings("deprecation")
	public void progresclick() {

		progressBar.setProgress(0);
		mStartButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		encodeCancel.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		mStartButton.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	public void progressstart() {

		progressBar.setProgress(0);
		mStartButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		encodeCancel.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.VISIBLE);
		mStartButton.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("deprecation")
	public void progressFinish() {

		encodeCancel.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		mStartButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Called through runOnUiThread from create(). The null check covers calls made before
	 * findViews has run, and any exception while updating is swallowed.
	 */
	public void updateProgressBar(int progress) {

		if (progressBar == null) {
			return;
		}
		try {
			progressBar.setProgress(progress);
			progressText.setText("Conversion progress: " + progress + "/100 %");
			Log.i(TAG, "progress: " + progress);
		} catch (Exception ex) {
		}
	}

	/**
	 * Ends the whole process, not just this activity.
	 */
	public void onCancelClicked(View v) {
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		progresclick();
		Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();

		mOutputFilename = findViewById(R.id.editText2);
		// The encode runs off the UI thread. onPostExecute runs on the UI thread only after
		// create() has returned.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Starts the doEncode Ffmpeg job.
				FfmpegJob job = new FfmpegJob(mFfmpegInstallPath);
				loadJob(job);
				// create() runs ffmpeg and reads its progress output until the stream ends.
				job.create();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressFinish();
				Toast.makeText(MainActivity.this, "Converting Finished.",
						Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/**
	 * Runs on the AsyncTask's background thread and reads the fragment getters and text fields
	 * from there.
	 */
	private void loadJob(FfmpegJob job) {

		job.inputPath = fn;
		job.frameRate = fFrameRate.getFrameRate();
		job.videoRotate = fRotate.getrotateVideo();
		job.aspect = fAspect.getAspect();
		job.numOfWidthPixels = fResolutionSpiner.getScreenWidth();
		job.numOfHeightPixels = fResolutionSpiner.getScreenHeight();
		job.outputPath = mOutputFilename.getText().toString();

		// time and duration are set only for non-empty text. Otherwise they stay null, and
		// create() leaves out -ss and -t.
		if (!mtime.getText().toString().isEmpty()) {
			job.time = mtime.getText().toString();
		}
		if (!mduration.getText().toString().isEmpty()) {
			job.duration = mduration.getText().toString();
		}
		vq = videoqualityseek;
		job.videoquality = String.valueOf(videoqualityseek);
	}

	private void installFfmpeg() {

		File ffmpegFile = new File(getCacheDir(), "ffmpeg");
		mFfmpegInstallPath = ffmpegFile.toString();
		Log.d(TAG, "ffmpeg install path: " + mFfmpegInstallPath);
		if (!ffmpegFile.exists()) {
			try {
				ffmpegFile.createNewFile();
			} catch (IOException e) {
				Log.e(TAG, "Failed to create new file!", e);
			}
			Utils.installBinaryFromRaw(this, R.raw.ffmpeg, ffmpegFile);
		}
		ffmpegFile.setExecutable(true);
	}

	/**
	 * Only onProgressChanged does anything: it records the slider position for the next job.
	 */
	private SeekBar.OnSeekBarChangeListener customseekbarlistner = new SeekBar.OnSeekBarChangeListener() {

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			videoqualityseek = progress;
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	};

	/**
	 * Inner, non-static class: create() reads the activity's extension and vq and calls its
	 * runOnUiThread.
	 */
	public class FfmpegJob {

		// Application's install path of the Ffmpeg runnable.
		private final String mFfmpegPath;
		private double frameRate;
		private String aspect;
		private int numOfWidthPixels;
		private int videoRotate;
		private int numOfHeightPixels;

		public String audioCodec, inputFormat, inputAudioCodec,
				inputPath, outputPath, bitrate, time, duration, videoquality;
		public boolean disableAudio;

		public FfmpegJob(String ffmpegPath) {

			mFfmpegPath = ffmpegPath;

		}
		/**
		 * Builds the ffmpeg argument list, runs the process to completion on the calling thread
		 * and reports progress while it runs. It then returns a ProcessRunnable wrapping the same
		 * builder.
		 */
		public ProcessRunnable create() {


			if (inputPath == null || outputPath == null) {
				throw new IllegalStateException(
						"Need an input and output filepath!");
			}
			List<String> cmd = new LinkedList<String>();
			cmd.add(mFfmpegPath);
			cmd.add("-y");
			cmd.add("-i");
			cmd.add(inputPath);
			cmd.add("-strict");
			cmd.add("experimental");
			cmd.add("-aspect");
			cmd.add(aspect);
			boolean extchk = false;
			// The six listed extensions each get a codec pair suited to that container. Any other
			// extension gets libx264 video with the audio stream copied unchanged.
			if (extension.endsWith(".mpeg1") || extension.endsWith(".mpeg2")
					|| extension.endsWith(".wmv") || extension.endsWith(".flv")
					|| extension.endsWith(".mp4") || extension.endsWith(".asf")) {
				extchk = true;
			}
			if (extchk) {
				if (extension.endsWith(".mpeg1")) {
					cmd.add("-codec:v");
					cmd.add("mpeg1video");
					cmd.add("-codec:a");
					cmd.add("ac3");

				}
				if (extension.endsWith(".mpeg2")) {
					cmd.add("-codec:v");
					cmd.add("mpeg2video");
					cmd.add("-codec:a");
					cmd.add("ac3");
				}
				if (extension.endsWith(".wmv")) {
					cmd.add("-codec:v");
					cmd.add("msmpeg4");
					cmd.add("-codec:a");
					cmd.add("wmav2");
				}
				if (extension.endsWith(".flv")) {
					cmd.add("-codec:v");
					cmd.add("flv");
					cmd.add("-codec:a");
					cmd.add("aac");
				}
				if (extension.endsWith(".mp4")) {
					cmd.add("-codec:v");
					cmd.add("mpeg4");
					cmd.add("-codec:a");
					cmd.add("aac");
				}
				if (extension.endsWith(".asf")) {
					cmd.add("-codec:v");
					cmd.add("msmpeg4v2");
					cmd.add("-codec:a");
					cmd.add("ac3");
				}
			}
			if (!extchk) {
				cmd.add("-codec:v");
				cmd.add("libx264");
				cmd.add("-codec:a");
				cmd.add("copy");
			}
			cmd.add("-vf");
			// The rotation value feeds ffmpeg's transpose filter, where 1 is 90° clockwise and 2
			// is 90° counterclockwise, while 0 and 3 also flip vertically.
			cmd.add("transpose="+videoRotate);
			// A slider at 0 adds no -q:v, leaving quality to the encoder's default.
			if (vq > 0) {
				cmd.add("-q:v");
				cmd.add(videoquality);
			}
			cmd.add("-r");
			cmd.add(String.valueOf(frameRate));
			cmd.add("-s");
			// Width and height are joined into ffmpeg's size form, e.g. 1280 and 720 give
			// "1280x720".
			cmd.add(numOfWidthPixels + "x" + numOfHeightPixels);
			// Placed after -i, so -ss and -t apply to the output, trimming what is written.
			if (!TextUtils.isEmpty(this.time)) {
				cmd.add("-ss");
				cmd.add(this.time);
			}
			if (!TextUtils.isEmpty(this.duration)) {
				cmd.add("-t");
				cmd.add(this.duration);
			}
			cmd.add(outputPath);
			// The joined string is only logged. ProcessBuilder gets the list itself, so a path
			// with spaces stays a single argument.
			String total = "";
			int i = 0;
			while (i < cmd.size()) {
				total += cmd.get(i);
				if (i != (cmd.size() - 1)) {
					total += " ";
				}
				i++;
			}

			Log.d("doEncode", total);
			Log.i(TAG, "My Total: " + total);

			ProcessBuilder pb = new ProcessBuilder(cmd);
			try {
				Process p = pb.start();

				// Read ffmpeg's stderr to track the conversion progress.
				Scanner sc = new Scanner(p.getErrorStream());
				// ffmpeg writes its banner and progress to stderr. A horizon of 0 lets the search
				// scan without limit, blocking until a match or the end of the stream.
				Pattern durPattern = Pattern
						.compile("(?<=Duration: )[^,]*");
				String dur = sc.findWithinHorizon(durPattern, 0);
				if (dur == null)
					throw new RuntimeException("Could not parse duration.");
				String[] hms = dur.split(":");
				// "00:02:30.50" splits into 0, 2 and 30.5, giving 0 + 120 + 30.5 = 150.5 seconds.
				double totalSecs = Integer.parseInt(hms[0]) * 3600
						+ Integer.parseInt(hms[1]) * 60
						+ Double.parseDouble(hms[2]);
				Pattern timePattern = Pattern
						.compile("(?<=time=)[\\d:.]*");
				String match;
				// Each "time=" stamp becomes a fraction of the total. For example, 00:01:15.25 is
				// 75.25 s, and 75.25 / 150.5 = 0.5, so the bar shows 50.
				while ((match = sc.findWithinHorizon(timePattern,
						0)) != null) {
					String[] matchSplit = match.split(":");
					double progress = (Integer.parseInt(matchSplit[0])
							* 3600 + Integer.parseInt(matchSplit[1])
							* 60 + Double
							.parseDouble(matchSplit[2])) / totalSecs;
					// Held in a final local so the posted Runnable can capture it.
					final int prog = (int) (100d * progress);
					runOnUiThread(new Runnable() {
						public void run() {
							updateProgressBar(prog);
						}
					});
				}
				sc.close();
				// The loop ends only when stderr closes. waitFor then blocks until the process has
				// exited.
				p.waitFor();
			} catch (IOException e1) {
				throw new RuntimeException("Could not start ffmpeg.", e1);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of dropping it. The ProcessRunnable is still
				// returned.
				Thread.currentThread().interrupt();
			}

			return new ProcessRunnable(pb);
		}
	}

	/**
	 * Strips the directory and then the last extension only. "a/b/clip.v1.mp4" gives "clip.v1",
	 * and a name with no dot is returned whole.
	 */
	public String removeExtension(String s) {

		String separator = System.getProperty("file.separator");
		String filename, curFileName;

		// Remove the path upto the filename.
		int lastSeparatorIndex = s.lastIndexOf(separator);
		if (lastSeparatorIndex == -1) {
			filename = s;
		} else {
			filename = s.substring(lastSeparatorIndex + 1);
		}

		// Remove the extension.
		int extensionIndex = filename.lastIndexOf(".");
		if (extensionIndex == -1)
			curFileName = filename;
		else {
			curFileName = filename.substring(0, extensionIndex);
		}

		return curFileName;
	}

	String curFileName, outFileName;

	/**
	 * Ad and EULA callbacks registered in onCreate. This one and the ad callbacks after it have
	 * empty bodies.
	 */
	@Override
	public void optinResult(boolean accepted) {

	}

	@Override
	public void onAdLoadingListener() {
	}

	@Override
	public void onAdLoadedListener() {
	}

	@Override
	public void onAdError(String code) {
	}

	@Override
	public void onAdClickedListener() {
	}

	@Override
	public void showingEula() {
	}

	@Override
	public void noAdListener() {
	}

	/**
	 * Back shows the cached interstitial and finishes. If that throws, the activity just finishes.
	 */
	@Override
	public void onBackPressed() {

		try {
			main.showCachedAd(AdConfig.AdType.smartwall);
			finish();
		} catch (Exception ex) {
			finish();
		}

	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdExpandedListner() {
	}

	@Override
	public void onAdCached(AdConfig.AdType type) {
	}

	@Override
	public void onAdShowing() {
	}

	@Override
	public void onIntegrationError(String body) {
	}

	@Override
	public void onCloseListener() {
	}

}
