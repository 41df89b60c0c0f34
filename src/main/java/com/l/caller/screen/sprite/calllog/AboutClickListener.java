/*
 * Handles a tap on the About item by reading the installed app's version name and showing it, with
 * the app name, in a themed alert dialog.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Shows the app's name and version.
 */
class AboutClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	AboutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Stays empty when the package lookup fails, so the message is still shown, just with a
		// blank version.
		String version = "";
		try {
			version = fragment.getActivity().getPackageManager()
					.getPackageInfo(fragment.getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The title comes from the theme's "about_us" string, while the message is the
		// about_message format filled with the app name and the version.
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(fragment.themeHelper.getString("about_us", fragment.themeResources))
				.setMessage(fragment.getString(R.string.about_message, fragment.getString(R.string.app_name), version))
				.setPositiveButton("Ok", null)
				.show();
	}
}
