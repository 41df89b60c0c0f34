/*
 * Toggles the fragment's callEnabled flag, stores it under "offoncallreceived" and swaps the
 * toggle's themed image between button_on and button_off.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * In-call screen switch ("offoncallreceived").
 */
class CallReceivedClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	CallReceivedClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first, so the stored value and the image both show the new state.
		fragment.callEnabled = !fragment.callEnabled;
		fragment.settingsPrefs.edit().putBoolean("offoncallreceived", fragment.callEnabled).commit();
		fragment.callReceivedToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.callEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
