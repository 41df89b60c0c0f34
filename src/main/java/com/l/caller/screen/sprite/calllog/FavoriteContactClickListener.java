package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.l.caller.screen.sprite.calllog.ContactLookup;

class FavoriteContactClickListener implements View.OnClickListener {
    final FavoritesFragment.FavoritesAdapter adapter;
    final Cursor cursor;
    final FavoritesFragment.ViewHolder holder;

    FavoriteContactClickListener(final FavoritesFragment.FavoritesAdapter favoritesAdapter, final Cursor cursor1, final FavoritesFragment.ViewHolder single_holder) {
        adapter = favoritesAdapter;
        cursor = cursor1;
        holder = single_holder;
    }

    @Override
    public void onClick(View v) {
        Cursor favorites2 = cursor;
        favorites2.moveToPosition((Integer) holder.aboutButton.getTag());

        String number = favorites2.getString(favorites2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        String cid = ContactLookup.getLookupKey(adapter.owner.getContext(), String.valueOf(number));
        Uri getTheContactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, cid);
        if (cid == "") {
            Toast.makeText(adapter.owner.getContext(), "Unable to find data!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.owner.getContext(), ContactDetailActivity.class);
            intent.setData(getTheContactUri);
            intent.putExtra("number", number);
            intent.putExtra("backlabel", "Favorites");
            intent.putExtra("initbottom", "1");
            adapter.owner.startActivity(intent);
        }

        adapter.owner.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);


        adapter.owner.refreshAd();

    }
}
