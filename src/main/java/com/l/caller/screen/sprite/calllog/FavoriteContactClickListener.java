/*
 * Opens the contact detail screen for a favorite row's number when its about button is tapped. The
 * number is read from the row's phone cursor at the position stored in the button's tag, then
 * resolved to a lookup key by ContactLookup. That key's lookup URI and the number go to
 * ContactDetailActivity; when the key check fails, a toast appears instead. A slide transition and
 * an interstitial ad follow in both cases.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

class FavoriteContactClickListener implements View.OnClickListener {
    final FavoritesFragment.FavoritesAdapter adapter;
    final Cursor cursor;
    final FavoritesFragment.ViewHolder holder;

    FavoriteContactClickListener(final FavoritesFragment.FavoritesAdapter favoritesAdapter, final Cursor cursor, final FavoritesFragment.ViewHolder holder) {
        adapter = favoritesAdapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        cursor.moveToPosition((Integer) holder.aboutButton.getTag());

        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        String lookupKey = ContactLookup.getLookupKey(adapter.owner.getContext(), String.valueOf(number));
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
        if (lookupKey == "") {
            Toast.makeText(adapter.owner.getContext(), "Unable to find data!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.owner.getContext(), ContactDetailActivity.class);
            intent.setData(contactUri);
            intent.putExtra("number", number);
            intent.putExtra("backlabel", "Favorites");
            intent.putExtra("initbottom", "1");
            adapter.owner.startActivity(intent);
        }

        // Applied right after startActivity so the slide animation is used for the screen just
        // launched.
        adapter.owner.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);


        adapter.owner.refreshAd();

    }
}
