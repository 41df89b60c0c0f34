/*
 * Starts the shortcut activity, shows the fragment's interstitial ad, then swaps the default
 * transition for a slide in from the side.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the home-screen shortcut screen.
 */
class ShortcutIconClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	ShortcutIconClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), Icon_Create.class));
		fragment.showInterstitialAd();
		// Only takes effect when called right after startActivity.
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
