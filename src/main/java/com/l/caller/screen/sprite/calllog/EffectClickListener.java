/*
 * Shows a single-choice dialog of transition effects and stores the chosen index. One object is
 * both the button listener that opens the dialog and the dialog listener that receives the pick,
 * so the saved preference and the activity's live field change together.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Picks the page transition effect. The item index is the "transition_effect" value that
 * StartingPageTransformer maps: 0 slide (fade), 1 zoom out, 2 card, 3 rotate, any other none.
 */
class EffectClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * Order matters: each label's index is the value written to the preference, so reordering
	 * changes which effect a stored value selects.
	 */
	static final String[] LABELS = {"Fade", "Zoom out", "Card", "Rotate", "None"};
	final SettingsFragment fragment;

	EffectClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The stored index preselects its item, and 0 is used when nothing has been saved yet.
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(fragment.themeHelper.getString("effect_string", fragment.themeResources))
				.setSingleChoiceItems(LABELS, fragment.settingsPrefs.getInt("transition_effect", 0), this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// commit writes synchronously, so the value is saved before the dialog closes.
		fragment.settingsPrefs.edit().putInt("transition_effect", which).commit();
		// The activity reads the key only in onCreate and onResume, which a dialog does not run.
		((Starting_Activity) fragment.getActivity()).transitionEffect = which;
		dialog.dismiss();
	}
}
