/*
 * Runs once the remove animation has played. It hides the row's delete layout, un-stars the
 * contact in the contacts provider, and sets its stored default number to "empty". It then
 * requeries the starred contacts and swaps the result into the adapter.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.View;

class StarRemovalRunnable implements Runnable {

    final FavoriteRemoveClickListener owner;
    private final String displayName;
    private final String id;
    private final Cursor cursor;

    StarRemovalRunnable(FavoriteRemoveClickListener favoriteRemoveClickListener, String displayName, String id,
            Cursor cursor) {
        owner = favoriteRemoveClickListener;
        this.displayName = displayName;
        this.id = id;
        this.cursor = cursor;
    }

    @Override
    public void run() {

        // Hidden before the update, so the row stays gone even if the provider call throws.
        owner.holder.deleteLayout.setVisibility(View.GONE);

        try {
            ContentValues values = new ContentValues();
            // Un-stars this contact by its id.
            values.put(Contacts.STARRED, 0);
            // Matches on Contacts._ID using the id read from the id cursor's contact_id column; ""
            // + id turns a null id into the string "null".
            owner.owner.fragment.getActivity().getContentResolver().update(Contacts.CONTENT_URI, values,
                    Contacts._ID + "= ?", new String[] {
                        "" + id
                    });

            SharedPreferences.Editor editor = owner.owner.fragment.favoritePrefs.edit();
            // Uses the same "default_number" key prefix that DefaultNumberClickListener writes,
            // here set to "empty" for this id.
            editor.putString("default_number" + id, "empty");
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }

        final String[] FAV_PROJECTION = new String[] {
            Contacts.DISPLAY_NAME,
            Contacts._ID,
            Contacts.HAS_PHONE_NUMBER,
            Contacts.PHOTO_ID
        };

        // Requeries only starred contacts and hands the fresh cursor to the adapter, so the
        // removed row disappears; the cursor it replaces is closed.
        final String FAV_SELECTION = Contacts.STARRED + "=?";
        // The selection argument "1" keeps only rows whose STARRED flag is set; a null sort order
        // leaves ordering to the provider.
        Cursor favoriteCursor = owner.owner.fragment.getActivity().getContentResolver().query(Contacts.CONTENT_URI,
                FAV_PROJECTION, FAV_SELECTION, new String[] {
                    "1"
                }, null);

        owner.owner.fragment.adapter.swapCursor(favoriteCursor).close();
    }
}
