/*
 * Starts the real caller ID activity from settings, shows an interstitial ad, then replaces the
 * default transition with a slide-in.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the real caller ID screen.
 */
class RealCallerIdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	RealCallerIdClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), Real_Caller_Id.class));
		fragment.showInterstitialAd();
		// Must follow startActivity, because overridePendingTransition applies to the transition
		// just started.
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
