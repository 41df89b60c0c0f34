/*
 * Selects SIM 1 as the fixed calling SIM on the dual-SIM setup screen. It clears always ask and
 * SIM 2 so only SIM 1 stays set, then saves all three flags and redraws the radio images.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.SharedPreferences;
import android.view.View;

class Sim1ClickListener implements View.OnClickListener {
	private final DualSimSetupActivity setup;

	Sim1ClickListener(DualSimSetupActivity setup) {
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		// Clicking while SIM 1 is already selected changes nothing.
		if (!setup.sim1Enabled) {
			setup.sim1Enabled = true;
			setup.alwaysAsk = false;
			setup.sim2Enabled = false;
			final SharedPreferences.Editor editor = setup.settingsPrefs.edit();
			editor.putBoolean("offonsim1", setup.sim1Enabled);
			editor.putBoolean("offonalwaysask", false);
			editor.putBoolean("offonsim2", false);
			editor.commit();
			setup.sim1Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnon", setup.resources));
			setup.alwaysAskToggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
			setup.sim2Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
		}
	}
}
