/*
 * Flips the fragment's block-caller flag, stores the new value under "blockid" and shows the
 * matching themed on or off image.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Block-caller switch ("blockid", read by BroadcastReceiver).
 */
class BlockIdClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	BlockIdClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.blockCallerIdEnabled = !fragment.blockCallerIdEnabled;
		// commit() writes synchronously, so the new value is on disk before this handler returns.
		fragment.settingsPrefs.edit().putBoolean("blockid", fragment.blockCallerIdEnabled).commit();
		fragment.blockIDbtn.setImageDrawable(fragment.themeHelper.getDrawable(
				fragment.blockCallerIdEnabled ? "button_on" : "button_off", fragment.themeResources));
	}
}
