/*
 * Flips the fragment's outgoing-screen flag, saves it straight away and redraws the toggle with
 * the current theme's image.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Outgoing call screen switch ("offonoutgoing", read by BroadcastReceiver). Its image is the cb_incoming_call toggle.
 */
class OutgoingClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	OutgoingClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.outgoingByPhoneEnabled = !fragment.outgoingByPhoneEnabled;
		// commit() writes synchronously, so the value is stored before the image changes.
		fragment.settingsPrefs.edit().putBoolean("offonoutgoing", fragment.outgoingByPhoneEnabled).commit();
		// The image follows the in-memory flag, not the saved value.
		fragment.outgoingToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.outgoingByPhoneEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
