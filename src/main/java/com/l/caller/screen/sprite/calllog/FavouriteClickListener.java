/*
 * Shortcut-screen button that asks Icon_Create to add the favourites shortcut with its label, a
 * drawable resource and a themed bitmap.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Adds the Favourite shortcut ("GoToFavourite": the favourites tab).
 */
class FavouriteClickListener implements View.OnClickListener {
	final Icon_Create icon;

	FavouriteClickListener(Icon_Create icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		icon.addShortcut(icon.favouriteLabel, R.drawable.fav_shortcut,
				icon.themeHelper.getBitmap("fav_shortcut", icon.resources));
	}
}
