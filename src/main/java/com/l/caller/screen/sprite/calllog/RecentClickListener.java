/*
 * Passes the recent label, the packaged icon and the themed bitmap to Icon_Create.addShortcut,
 * which does the actual creating.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Adds the Recent shortcut ("GoToRecent": the call-log tab).
 */
class RecentClickListener implements View.OnClickListener {
	final Icon_Create icon;

	RecentClickListener(Icon_Create icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		icon.addShortcut(icon.recentLabel, R.drawable.recents_shortcut,
				icon.themeHelper.getBitmap("recents_shortcut", icon.resources));
	}
}
