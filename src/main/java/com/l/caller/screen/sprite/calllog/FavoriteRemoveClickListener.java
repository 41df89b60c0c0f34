/*
 * Handles a tap on a favorite row's remove control. It reads the contact's display name and id
 * from two cursors, at positions taken from the row's view tags. It then slides the row's delete
 * layout out and schedules StarRemovalRunnable to un-star the contact afterwards.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FavoriteRemoveClickListener implements View.OnClickListener {

    final FavoritesFragment.FavoritesAdapter owner;
    final Cursor cursor;
    final Cursor idCursor;
    final FavoritesFragment.ViewHolder holder;
    final Context context;

    FavoriteRemoveClickListener(FavoritesFragment.FavoritesAdapter favoritesAdapter, Cursor cursor, Cursor idCursor,
            FavoritesFragment.ViewHolder holder, Context context) {
        owner = favoritesAdapter;
        this.cursor = cursor;
        this.idCursor = idCursor;
        this.holder = holder;
        this.context = context;
    }

    public void onClick(View v) {

        owner.animateNext = false;

        // The two cursors are positioned from different tags, the name text and the about button,
        // so both must hold Integer positions.
        cursor.moveToPosition((Integer) holder.nameText.getTag());
        idCursor.moveToPosition((Integer) holder.aboutButton.getTag());
        final String displayName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
        final String id = idCursor.getString(idCursor.getColumnIndex("contact_id"));

        Animation pushOut = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
        pushOut.setRepeatCount(0);

        holder.deleteLayout.startAnimation(pushOut);
        // The 600 ms delay lets the slide-out play before the runnable hides the layout and
        // requeries the list.
        holder.deleteLayout.postDelayed(new StarRemovalRunnable(this, displayName, id, cursor), 600);
    }

}
