/*
 * Calls a favorite contact when its row is tapped, choosing among the contact's numbers. The
 * contact id comes from the row's phone cursor, and a fresh phone query counts that contact's
 * numbers. A single number is dialled at once through FavoritesFragment.callNumber. With several
 * numbers, a default stored in favoritePrefs under default_number plus the id is dialled.
 * Otherwise a picker dialog lists every number and DefaultNumberClickListener handles the choice.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

class FavoriteCallClickListener implements View.OnClickListener {
    final FavoritesFragment.FavoritesAdapter adapter;
    final Cursor cursor;
    final FavoritesFragment.ViewHolder holder;
    final Context context;

    FavoriteCallClickListener(final FavoritesFragment.FavoritesAdapter favoritesAdapter, final Cursor cursor, final FavoritesFragment.ViewHolder holder, final Context context) {
        adapter = favoritesAdapter;
        this.cursor = cursor;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The about button's tag holds the position bindView stored, the first phone row, so the
        // cursor is moved there before reading.
        cursor.moveToPosition((Integer) holder.aboutButton.getTag());

        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        Cursor phoneCursor = adapter.owner.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        if (phoneCursor.getCount() > 1) {
            // The string empty is the fallback for a missing key, so this branch runs only when no
            // default number is stored for the contact.
            if (adapter.owner.favoritePrefs.getString("default_number" + contactId, "empty").equals("empty")) {

                ArrayList<CharSequence> numList = new ArrayList<CharSequence>();
                while (phoneCursor.moveToNext()) {
                    String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    numList.add(number);
                }
                // The numbers are copied into an array so the dialog keeps working after
                // phoneCursor is closed at the end of onClick.
                final CharSequence[] choiceList = numList.toArray(new CharSequence[numList.size()]);
                // Cleared before each dialog so the flag matches the new, unticked checkbox that
                // createRememberCheckBox supplies.
                adapter.owner.rememberChoice = false;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Tap to Call").setItems(choiceList,
                        new DefaultNumberClickListener(this, contactId, choiceList));
                builder.setView(adapter.owner.createRememberCheckBox());
                builder.create().show();
            } else {

                phoneCursor.moveToFirst();

                String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                adapter.owner.callNumber(adapter.owner.favoritePrefs.getString("default_number" + contactId, number));
            }
        } else {
            phoneCursor.moveToFirst();
            String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            adapter.owner.callNumber(number);
        }
        phoneCursor.close();

    }
}
