/*
 * From the settings screen, starts Childlock, asks the fragment to show its interstitial ad, then
 * sets the slide-left transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the child lock screen, which sets a passcode when the lock is off and asks for it
 * (to switch the lock off) when it is on.
 */
class ChildLockClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	ChildLockClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), Childlock.class));
		fragment.showInterstitialAd();
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
