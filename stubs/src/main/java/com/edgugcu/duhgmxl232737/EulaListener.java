/*
 * Stand-in for the ad SDK's EulaListener: the callbacks the app implements. The stand-in shows no
 * EULA and calls neither.
 */
package com.edgugcu.duhgmxl232737;

public interface EulaListener {

	void optinResult(boolean accepted);

	void showingEula();
}
