/*
 * Stand-in for the ad SDK's AdListener: the callbacks the app implements. The stand-in calls
 * none of them, as it has no ads.
 */
package com.edgugcu.duhgmxl232737;

public interface AdListener {

	void onAdLoadingListener();

	void onAdLoadedListener();

	void onAdError(String code);

	void onAdClickedListener();

	void noAdListener();

	void onAdClosed();

	void onAdExpandedListner();

	void onAdCached(AdConfig.AdType type);

	void onAdShowing();

	void onIntegrationError(String body);

	void onCloseListener();
}
