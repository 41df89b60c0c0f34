/*
 * Toggles the favorites list between browsing and edit mode when the header button is tapped. Each
 * tap flips host.browsing and relabels the button from the theme. When contacts may be read, it
 * also queries the starred contacts again and installs a fresh FavoritesAdapter, because an
 * adapter fixes its mode when it is built. The replaced cursor is closed only after
 * setListAdapter, so the list never draws from a closed cursor. Every tap also offers an
 * interstitial ad.
 */
package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final FavoritesFragment host;

    EditToggleClickListener(final FavoritesFragment favoritesFragment) {
        host = favoritesFragment;
    }

    @Override
    public void onClick(View v) {
        // the list's cursor, closed once a new adapter has replaced it
        Cursor shown = host.adapter == null ? null : host.adapter.getCursor();
        // A false browsing flag means edit mode, so this branch leaves edit mode and shows
        // edit_text, ready for the next tap to start editing.
        if (!host.browsing) {

            host.browsing = true;
            host.editOrDoneText.setText(host.themeResolver.getString("edit_text", host.themeResources));

            final String[] FAVORITE_PROJECTION = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };

            // Without READ_CONTACTS the label and mode still change, but the list keeps its
            // previous adapter.
            if (ActivityCompat.checkSelfPermission(host.getActivity(), Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                // STARRED = 1 selects only starred contacts, the same query onCreateView runs.
                host.favoriteCursor = host.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, FAVORITE_PROJECTION, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
                // host.new is required because FavoritesAdapter is an inner class that reads the
                // fragment's theme fields; with browsing now true, every row hides its delete
                // layout.
                host.adapter = host.new FavoritesAdapter(host.getActivity(), host.browsing, host.favoriteCursor, host.toggleFlag);

                host.setListAdapter(host.adapter);
                if (shown != null)
                    shown.close();
            }
        } else {
            host.editOrDoneText.setText(host.themeResolver.getString("done_text", host.themeResources));

            host.browsing = false;

            final String[] FAVORITE_PROJECTION = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };

            if (ActivityCompat.checkSelfPermission(host.getActivity(), Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                host.favoriteCursor = host.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, FAVORITE_PROJECTION, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
                // Here browsing is false, so rows bound by this adapter show the delete layout and
                // play the pull-in animation.
                host.adapter = host.new FavoritesAdapter(host.getActivity(), host.browsing, host.favoriteCursor, host.toggleFlag);

                host.setListAdapter(host.adapter);
                if (shown != null)
                    shown.close();
            }
        }

        host.refreshAd();

    }
}
