/*
 * Flips the screen's real-ID flag, saves it and redraws the toggle with the theme's on or off
 * image.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Real caller ID switch ("real_id_service"). The service works through the incoming call screen,
 * so switching it on also switches that screen on ("offonincoming", re-read by SettingsFragment
 * when it resumes).
 */
class RealIdClickListener implements View.OnClickListener {
	final Real_Caller_Id screen;

	RealIdClickListener(Real_Caller_Id screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.realIdEnabled = !screen.realIdEnabled;
		// Saved with a synchronous commit before the dependent flag is looked at.
		screen.settings.edit().putBoolean("real_id_service", screen.realIdEnabled).commit();
		// Only switching on forces the incoming screen on; switching off leaves "offonincoming" as
		// it was.
		if (screen.realIdEnabled && !screen.offOnIncoming) {
			screen.offOnIncoming = true;
			screen.settings.edit().putBoolean("offonincoming", true).commit();
		}
		screen.realIdButton.setImageDrawable(screen.themeHelper.getDrawable(
				screen.realIdEnabled ? "button_on" : "button_off", screen.resources));
	}
}
