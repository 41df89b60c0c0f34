/*
 * Handles the speed-dial item in settings by opening the speed-dial apps screen with a slide-in
 * transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the speed-dial apps screen.
 */
class AppDialClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AppDialClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), SpeedDialForApps.class));
		// The interstitial is shown right after the new screen starts, before the transition is
		// set.
		fragment.showInterstitialAd();
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
