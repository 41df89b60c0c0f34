/*
 * Starts the group shortcut activity, shows the fragment's interstitial ad, then replaces the
 * default transition with a slide-in.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact-group shortcut screen.
 */
class ShortcutGroupClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	ShortcutGroupClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), Icon_Create_Group.class));
		fragment.showInterstitialAd();
		// Must run right after startActivity for the custom animation to take effect.
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
