/*
 * Flips the fragment's hide-ID flag, commits it under hideid and redraws the toggle from the new
 * value.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Hide-caller-ID service switch ("hideid", read by BroadcastReceiver).
 */
class HideIdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	HideIdClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideIdEnabled = !fragment.hideIdEnabled;
		fragment.settingsPrefs.edit().putBoolean("hideid", fragment.hideIdEnabled).commit();
		// The drawable name follows the flag just saved, so image and stored value stay in step.
		fragment.hideIdBtn.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.hideIdEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
