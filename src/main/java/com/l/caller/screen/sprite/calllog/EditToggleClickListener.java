package com.l.caller.screen.sprite.calllog;

import android.provider.ContactsContract;
import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final FavoritesFragment host;

    EditToggleClickListener(final FavoritesFragment favoritesFragment) {
        host = favoritesFragment;
    }

    @Override
    public void onClick(View v) {
        if (!host.editMode) {

            host.editMode = true;
            host.editOrDoneText.setText(host.themeResolver.getString2("edit_text", host.themeResources));

            final String[] FAVORITE_PROJECTION = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };

            host.favoriteCursor = host.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, FAVORITE_PROJECTION, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
            host.adapter = host.new FavoritesAdapter(host.getActivity(), host.editMode, host.favoriteCursor, host.toggleFlag);

            host.setListAdapter(host.adapter);
        } else {
            host.editOrDoneText.setText(host.themeResolver.getString2("done_text", host.themeResources));

            host.editMode = false;

            final String[] FAVORITE_PROJECTION = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };

            host.favoriteCursor = host.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, FAVORITE_PROJECTION, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
            host.adapter = host.new FavoritesAdapter(host.getActivity(), host.editMode, host.favoriteCursor, host.toggleFlag);

            host.setListAdapter(host.adapter);
        }

        host.refreshAd();

    }
}
