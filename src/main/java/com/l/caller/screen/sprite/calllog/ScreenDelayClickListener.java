/*
 * Opens a single-choice list of five delays with the current one checked, then saves the pick and
 * closes the dialog.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Picks the delay before a call screen shows. The chosen value (ms) is stored as both
 * "incomingdelay" and "outgoingdelay", which BroadcastReceiver waits before opening the screens.
 */
class ScreenDelayClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * DELAYS and LABELS must stay in step, index for index, because the tapped index selects from
	 * both.
	 */
	static final int[] DELAYS = {0, 200, 500, 1000, 2000};
	static final String[] LABELS = {"No delay", "0.2 seconds", "0.5 seconds", "1 second", "2 seconds"};
	final SettingsFragment fragment;

	ScreenDelayClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only the incoming value is read to mark the current choice; with nothing stored, the
		// default 500 checks "0.5 seconds".
		int current = fragment.settingsPrefs.getInt("incomingdelay", 500);
		// Stays -1, so no row is checked, when the stored delay is none of the five.
		int checked = -1;
		for (int i = 0; i < DELAYS.length; i++) {
			if (DELAYS[i] == current) {
				checked = i;
			}
		}
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(fragment.themeHelper.getString("screendelay", fragment.themeResources))
				.setSingleChoiceItems(LABELS, checked, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both keys always get the same value here, so the two delays can only be set together.
		fragment.settingsPrefs.edit().putInt("incomingdelay", DELAYS[which])
				.putInt("outgoingdelay", DELAYS[which]).commit();
		dialog.dismiss();
	}
}
