/*
 * Reaches the favourites fragment through its owner's owner and dismisses that fragment's
 * popupWindow.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Tapping the popup's option area only dismisses it and triggers no action.
 */
class FavoritePopupDismissClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;

    FavoritePopupDismissClickListener(AppPopupLongClickListener appPopupLongClickListener) {
        owner = appPopupLongClickListener;
    }

    @Override
    public void onClick(View view) {
        // The popup is read at click time, not captured when this listener is built.
        owner.owner.fragment.popupWindow.dismiss();
    }
}
