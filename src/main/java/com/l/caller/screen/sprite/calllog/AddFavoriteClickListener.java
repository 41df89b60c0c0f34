/*
 * Switches the activity's pager to page 2 and raises the shared AdConfig.addingFavorite flag when
 * the add-favorite header is tapped.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class AddFavoriteClickListener implements View.OnClickListener {
    final FavoritesFragment host;

    AddFavoriteClickListener(final FavoritesFragment favoritesFragment) {
        host = favoritesFragment;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(2);

        AdConfig.addingFavorite = true;
    }
}
