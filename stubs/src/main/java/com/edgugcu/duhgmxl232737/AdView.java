/*
 * Stand-in for the ad SDK's banner view, used in the layouts as myAdView: an empty view that
 * loads and shows nothing and takes no room.
 */
package com.edgugcu.duhgmxl232737;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String animation) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void setNewAdListener(AdListener listener) {
	}

	public void loadAd() {
	}
}
