package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page.
 */
class RateUsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	RateUsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(fragment.getString(R.string.store_page_url, fragment.getActivity().getPackageName()))));
	}
}
