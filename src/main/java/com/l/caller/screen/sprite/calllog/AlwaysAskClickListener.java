/*
 * Selects the "always ask" option on the dual-SIM setup screen and clears both fixed SIM choices.
 * It updates the three flags in memory, saves them to settings and redraws the three radio images
 * to match.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.SharedPreferences;
import android.view.View;

class AlwaysAskClickListener implements View.OnClickListener {
	private final DualSimSetupActivity setup;

	AlwaysAskClickListener(DualSimSetupActivity setup) {
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		// A click while always ask is already selected does nothing, so the option cannot be
		// turned off by tapping it again.
		if (!setup.alwaysAsk) {
			setup.alwaysAsk = true;
			setup.sim1Enabled = false;
			setup.sim2Enabled = false;
			final SharedPreferences.Editor editor = setup.settingsPrefs.edit();
			editor.putBoolean("offonalwaysask", setup.alwaysAsk);
			editor.putBoolean("offonsim1", false);
			editor.putBoolean("offonsim2", false);
			editor.commit();
			setup.alwaysAskToggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnon", setup.resources));
			setup.sim1Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
			setup.sim2Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
		}
	}
}
