/*
 * Stand-in for the ad SDK's AdConfig, which this build can't have: it takes the settings the app
 * gives and keeps none, since this stand-in shows no ads and uses no network.
 */
package com.edgugcu.duhgmxl232737;

public class AdConfig {

	public enum AdType {
		smartwall
	}

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setEulaListener(EulaListener listener) {
	}

	public static void setAdListener(AdListener listener) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}
}
