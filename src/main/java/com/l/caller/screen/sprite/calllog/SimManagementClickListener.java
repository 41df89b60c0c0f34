/*
 * Starts the dual-SIM setup activity, shows the fragment's interstitial ad, then uses a slide-in
 * animation in place of the default transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the dual-SIM setup screen.
 */
class SimManagementClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	SimManagementClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), DualSimSetupActivity.class));
		fragment.showInterstitialAd();
		// Has to follow startActivity directly for the animation to apply.
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
