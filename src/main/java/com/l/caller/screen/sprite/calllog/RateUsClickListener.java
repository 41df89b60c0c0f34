/*
 * Formats the store URL resource with the package name and opens it with a VIEW intent; only when
 * no activity can handle that intent is the web URL tried.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page (its web page when no store app is installed); the more-apps and
 * buy-pro rows do the same.
 */
class RateUsClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	RateUsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// getString puts the package name into the resource's format argument, so the link
			// always points at the installed app's own listing.
			fragment.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(fragment.getString(R.string.store_page_url, fragment.getActivity().getPackageName()))));
		} catch (ActivityNotFoundException e) {
			// No store app on the phone: the store's web page instead.
			fragment.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(fragment.getString(R.string.store_web_url, fragment.getActivity().getPackageName()))));
		}
	}
}
