/*
 * Flips the fragment's keypad sound flag, commits it under keypadsound and redraws the touch-sound
 * toggle as on or off.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Keypad tone switch ("keypadsound", re-read by the dialer on every key press).
 */
class KeypadSoundClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	KeypadSoundClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.keypadSoundEnabled = !fragment.keypadSoundEnabled;
		fragment.settingsPrefs.edit().putBoolean("keypadsound", fragment.keypadSoundEnabled).commit();
		// The image follows the flag just saved, so what is drawn matches what the dialer reads.
		fragment.touchSoundToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.keypadSoundEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
