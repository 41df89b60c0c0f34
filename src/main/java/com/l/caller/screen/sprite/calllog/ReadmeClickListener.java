/*
 * Shows a plain alert with a themed title, the fixed help message and an Ok button that only
 * closes it.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the help text.
 */
class ReadmeClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	ReadmeClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The title comes from the theme resources, while the message is an ordinary string
		// resource.
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(fragment.themeHelper.getString("readme", fragment.themeResources))
				.setMessage(R.string.readme_message)
				.setPositiveButton("Ok", null)
				.show();
	}
}
