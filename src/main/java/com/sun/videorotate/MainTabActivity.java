package com.sun.videorotate;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;

import com.edgugcu.duhgmxl232737.AdConfig;
import com.edgugcu.duhgmxl232737.AdListener;
import com.edgugcu.duhgmxl232737.AdView;
import com.edgugcu.duhgmxl232737.EulaListener;
import com.edgugcu.duhgmxl232737.Main;

import java.io.File;

/**
 * Tab screen with three tabs: the video list, a file browser and the library of rotated videos. It
 * sets up ads the same way MainActivity does.
 */
public class MainTabActivity extends TabActivity implements AdListener, EulaListener, View.OnClickListener{

	String videopath;
	private Main main;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);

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
		
		// Creates the "Video Rotate" folder that MainActivity's output names point into. mkdir
		// returns false when the folder already exists, and that result is ignored.
		File nfile = new File(Environment.getExternalStorageDirectory() + "/Video Rotate");
		nfile.mkdir();
		// The tabs appear in the order addTab is called, and the first one added is shown first.
		TabHost tabHost = getTabHost();
		// Tab for the video list
		TabHost.TabSpec listvideospec = tabHost.newTabSpec("List");

		listvideospec.setIndicator("List",
				getResources().getDrawable(R.drawable.icon));
		Intent listvideoIntent = new Intent(this, VideoActivity.class);
		listvideospec.setContent(listvideoIntent);
		
		// Tab for browsing videos
				TabHost.TabSpec Browsevideospec = tabHost.newTabSpec("Browse");
				// setting Title and Icon for the Tab
				Browsevideospec.setIndicator("Browse",
						getResources().getDrawable(R.drawable.icon));
				Intent BrowsevideoIntent = new Intent(this, VideoBrowser.class);
				Browsevideospec.setContent(BrowsevideoIntent);
		
		TabHost.TabSpec rotatedvideospec = tabHost.newTabSpec("Library");
		// setting Title and Icon for the Tab
		rotatedvideospec.setIndicator("Library",
				getResources().getDrawable(R.drawable.icon));
		Intent rotatedvideoIntent = new Intent(this, RotatedVideo.class);
		rotatedvideospec.setContent(rotatedvideoIntent);

	

		/* Adding all TabSpec to TabHost */
		tabHost.addTab(listvideospec); // Adding Tab One
		tabHost.addTab(Browsevideospec);
		tabHost.addTab(rotatedvideospec);
		
	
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
	/**
	 * This is empty because it exists only to satisfy View.OnClickListener.
	 */
	@Override
	public void onClick(View v) {
		
	}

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
