/*
 * Flips the fragment's hide-all flag, commits it under hideallid and swaps the toggle between the
 * themed on and off drawables.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Hide-all-caller-IDs switch ("hideallid", read by BroadcastReceiver).
 */
class HideAllIdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	HideAllIdClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideAllIdEnabled = !fragment.hideAllIdEnabled;
		fragment.settingsPrefs.edit().putBoolean("hideallid", fragment.hideAllIdEnabled).commit();
		// The drawable is looked up by name in the theme resources on every click.
		fragment.hideAllIdToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.hideAllIdEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
