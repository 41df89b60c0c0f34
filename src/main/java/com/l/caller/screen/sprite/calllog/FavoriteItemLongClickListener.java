/*
 * Forwards a long press on a favourites list item to the row's inner layout, whose own long-click
 * handling takes over, skipping empty lists and rows with a blank name.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesFragment host;

    FavoriteItemLongClickListener(final FavoritesFragment fav) {
        host = fav;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Every path returns true, so the list never runs its own long-click handling.
            if (host.getListView().getCount() == 0) return true;

            // Rows whose name text is empty get no long-click action.
            if (((TextView) view.findViewById(R.id.name)).getText().toString().equals("")) return true;

            LinearLayout row = (LinearLayout) view.findViewById(R.id.test);
            try {
                // An exception thrown by the forwarded long click ends here and is still reported
                // as handled.
                row.performLongClick();
            } catch (Exception e) {
                return true;
            }

        return true;
    }
}
