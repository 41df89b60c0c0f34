/*
 * Copies the remember checkbox's checked state into the fragment's rememberChoice flag, which
 * FavoriteCallClickListener resets to false before each number picker.
 */
package com.l.caller.screen.sprite.calllog;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FavoritesFragment host;

    RememberCheckListener(final FavoritesFragment fav) {
        host = fav;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.rememberChoice = isChecked;
    }
}
