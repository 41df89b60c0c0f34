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
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if (host.getListView().getCount() == 0) return true;

            if (((TextView) arg1.findViewById(R.id.name)).getText().toString().equals("")) return true;

            LinearLayout t = (LinearLayout) arg1.findViewById(R.id.test);
            try {
                t.performLongClick();
            } catch (Exception e) {
                return true;
            }

        return true;
    }
}
