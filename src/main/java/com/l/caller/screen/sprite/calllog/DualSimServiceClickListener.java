/*
 * Toggles the dual-SIM option on the setup screen. Each click flips dualSimEnabled, saves it under
 * "offondualsimservice" and swaps the switch image between on and off. DialButtonClickListener
 * reads this key again at each dial.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.SharedPreferences;
import android.view.View;

class DualSimServiceClickListener implements View.OnClickListener {
	private final DualSimSetupActivity setup;

	DualSimServiceClickListener(DualSimSetupActivity setup) {
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		if (!setup.dualSimEnabled) {
			setup.dualSimEnabled = true;
			final SharedPreferences.Editor editor = setup.settingsPrefs.edit();
			editor.putBoolean("offondualsimservice", setup.dualSimEnabled);
			// commit() writes synchronously, so the value is saved before the image changes.
			editor.commit();
			setup.dualSimToggle.setImageDrawable(setup.resourceHelper.getDrawable("button_on", setup.resources));
		} else {
			setup.dualSimEnabled = false;
			final SharedPreferences.Editor editor = setup.settingsPrefs.edit();
			editor.putBoolean("offondualsimservice", setup.dualSimEnabled);
			editor.commit();
			setup.dualSimToggle.setImageDrawable(setup.resourceHelper.getDrawable("button_off", setup.resources));
		}
	}
}
