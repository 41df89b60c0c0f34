/*
 * Flips and commits the incoming-screen switch, then redraws both its own toggle and the in-call
 * toggle from the fragment's flags.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Incoming call screen switch ("offonincoming", read by BroadcastReceiver). While it is off the
 * in-call toggle is drawn off too, as onResume does; its stored value is left alone.
 */
class IncomingClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	IncomingClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.offOnEnabled = !fragment.offOnEnabled;
		fragment.settingsPrefs.edit().putBoolean("offonincoming", fragment.offOnEnabled).commit();
		fragment.offOnToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.offOnEnabled ? "button_on" : "button_off", fragment.themeResources));
		// The in-call toggle is drawn on only when both switches are on: with callEnabled true,
		// turning incoming off draws it off, and turning incoming back on draws it on again.
		fragment.callReceivedToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.offOnEnabled && fragment.callEnabled ? "button_on" : "button_off",
				fragment.themeResources));
	}
}
