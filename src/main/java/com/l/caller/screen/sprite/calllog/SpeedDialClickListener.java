/*
 * Starts the speed-dial setup activity, shows the fragment's interstitial ad, then uses a slide-in
 * animation for the transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the speed-dial setup screen.
 */
class SpeedDialClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SpeedDialClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), SpeedDialActivity.class));
		fragment.showInterstitialAd();
		// Works only when called right after startActivity.
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
