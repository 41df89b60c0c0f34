package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store. The first-commit code names no address for more apps, so this is the app's own
 * store page.
 */
class MoreAppClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	MoreAppClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(fragment.getString(R.string.store_page_url, fragment.getActivity().getPackageName()))));
	}
}
