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

    FavoriteCallClickListener(final FavoritesFragment.FavoritesAdapter favoritesAdapter, final Cursor cursor1, final FavoritesFragment.ViewHolder viewHolder, final Context c) {
        adapter = favoritesAdapter;
        cursor = cursor1;
        holder = viewHolder;
        context = c;
    }

    @Override
    public void onClick(View v) {
        Cursor favorites1 = cursor;
        favorites1.moveToPosition((Integer) holder.aboutButton.getTag());

        String favorite_contact_id = favorites1.getString(favorites1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        Cursor cph = adapter.owner.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + favorite_contact_id, null, null);
        if (cph.getCount() > 1) {
            if (adapter.owner.favoritePrefs.getString("default_number" + favorite_contact_id, "empty").equals("empty")) {

                ArrayList<CharSequence> numList = new ArrayList<CharSequence>();
                while (cph.moveToNext()) {
                    String number1 = cph.getString(cph.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    numList.add(number1);
                }
                final CharSequence[] choiceList = numList.toArray(new CharSequence[numList.size()]);
                adapter.owner.rememberChoice = false;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Tap to Call").setItems(choiceList,
                        new DefaultNumberClickListener(this, favorite_contact_id, choiceList));
                builder.setView(adapter.owner.createRememberCheckBox());
                AlertDialog favCallDialog = builder.create();
                favCallDialog.show();
            } else {

                cph.moveToFirst();

                String number1 = cph.getString(cph.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                adapter.owner.callNumber(adapter.owner.favoritePrefs.getString("default_number" + favorite_contact_id, number1));
            }
        } else {
            cph.moveToFirst();
            String number1 = cph.getString(cph.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            adapter.owner.callNumber(number1);
        }
        cph.close();

    }
}
