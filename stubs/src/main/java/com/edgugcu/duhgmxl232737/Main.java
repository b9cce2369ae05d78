/*
 * Stand-in for the ad SDK's Main: it starts no ads and uses no network. It never has an ad
 * cached, so showCachedAd throws, and the app's Back then finishes the screen.
 */
package com.edgugcu.duhgmxl232737;

import android.app.Activity;

public class Main {

	public Main(Activity activity) {
	}

	public void start360BannerAd(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType type) {
	}

	public void showCachedAd(AdConfig.AdType type) {
		throw new IllegalStateException("No ad cached for " + type);
	}
}
