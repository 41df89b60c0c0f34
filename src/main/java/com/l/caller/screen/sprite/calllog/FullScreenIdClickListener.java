/*
 * Flips the fragment's full-screen caller photo flag, saves it under offonfullscreenid and redraws
 * the toggle as on or off.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Full-screen caller photo switch ("offonfullscreenid", read by the incoming call screen).
 */
class FullScreenIdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	FullScreenIdClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The in-memory flag is flipped first so the saved value and the drawable both reflect the
		// new state.
		fragment.fullscreenidEnabled = !fragment.fullscreenidEnabled;
		fragment.settingsPrefs.edit().putBoolean("offonfullscreenid", fragment.fullscreenidEnabled).commit();
		fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.fullscreenidEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
