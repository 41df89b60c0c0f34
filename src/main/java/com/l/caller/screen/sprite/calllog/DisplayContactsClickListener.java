/*
 * Flips the fragment's displayByLastNameEnabled, saves it under "display_by_lastname" and redraws
 * the switch from the theme.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Sort-by-last-name switch ("display_by_lastname", read by ContactsFragment). As in
 * SettingsFragment, the image is drawn inverted: true shows "button_off".
 */
class DisplayContactsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	DisplayContactsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.displayByLastNameEnabled = !fragment.displayByLastNameEnabled;
		// commit() writes synchronously, so the value is stored before the image changes and
		// before ContactsFragment next reads it.
		fragment.settingsPrefs.edit().putBoolean("display_by_lastname", fragment.displayByLastNameEnabled).commit();
		fragment.displayContactsToggle.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.displayByLastNameEnabled ? "button_off" : "button_on", fragment.themeResources));
	}
}
