package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the publisher's apps in the store.
 */
class MoreAppClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	MoreAppClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(fragment.getString(R.string.more_apps_url))));
	}
}
