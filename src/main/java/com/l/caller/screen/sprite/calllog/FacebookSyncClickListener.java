/*
 * Opens SyncContactPhotos from settings only when the fragment reports a network connection, and
 * otherwise shows a short toast.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the photo sync screen when a network is up, otherwise asks for a connection.
 */
class FacebookSyncClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	FacebookSyncClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isNetworkConnected()) {
			fragment.startActivity(new Intent(fragment.getActivity(), SyncContactPhotos.class));
			// Slides the new screen in from the right while the current one holds; it follows
			// startActivity so that it applies to this start.
			fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
		} else {
			Toast.makeText(fragment.getActivity(), "Oops! Please check internet connection.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
