/*
 * Works as one button of a three-way radio group: it turns SIM 2 on and both SIM 1 and always ask
 * off, in memory, in the saved prefs and on the toggle images.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Chooses SIM 2 for calls, the counterpart of Sim1ClickListener: the call paths dial slot 2 when
 * neither "always ask" nor SIM 1 is on.
 */
class Sim2ClickListener implements View.OnClickListener {
	private final DualSimSetupActivity setup;

	Sim2ClickListener(DualSimSetupActivity setup) {
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		setup.sim2Enabled = true;
		setup.sim1Enabled = false;
		setup.alwaysAsk = false;
		final SharedPreferences.Editor editor = setup.settingsPrefs.edit();
		editor.putBoolean("offonsim2", true);
		editor.putBoolean("offonsim1", false);
		editor.putBoolean("offonalwaysask", false);
		// All three keys go in one commit, so the stored choice never has two options on at once.
		editor.commit();
		// All three images are redrawn, because the on image has to move off whichever toggle held
		// it before.
		setup.sim2Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnon", setup.resources));
		setup.sim1Toggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
		setup.alwaysAskToggle.setImageDrawable(setup.resourceHelper.getDrawable("radiobtnoff", setup.resources));
	}
}
