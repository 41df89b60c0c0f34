/*
 * Called by UnlockBar when the user reveals the caller. It copies the name, number and contact id
 * that IncomingCallerScreen kept onto the visible views, then restores the background in order of
 * preference.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a hidden caller: the real name, number and photo, and the themed background that hide
 * mode replaced with black.
 */
class RevealListener implements UnlockBar.OnRevealListener {

    private final IncomingCallerScreen screen;
    private final LinearLayout mainContainer;

    RevealListener(IncomingCallerScreen screen, LinearLayout mainContainer) {
        this.screen = screen;
        this.mainContainer = mainContainer;
    }

    @Override
    public void onReveal() {
        screen.nameText.setText(screen.callerName);
        // Skipped when the number is the literal text "null", so the field keeps what it already
        // showed.
        if (!screen.phoneNumber.equals("null")) {
            screen.numberText.setText(screen.phoneNumber);
        }
        if (screen.contactId != null) {
            try {
                // Builds the contact's display-photo URI from the numeric contact id; an id that
                // is not a number throws here and ends in the placeholder branch.
                Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        Long.parseLong(screen.contactId)), ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                Bitmap photo = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), photoUri);
                screen.userPhoto.setImageBitmap(screen.imageRounder.crop(photo));
            } catch (Exception e) {
                // no display photo: the contact placeholder, as for a shown caller
                screen.userPhoto.setImageDrawable(screen.themeHelper.getDrawable("user2", screen.resources));
            }
        }
        // The photo view is shown in every case; with no contact id it keeps whatever image it
        // already had.
        screen.userPhoto.setVisibility(View.VISIBLE);

        // Order of preference: the theme drawable, then the theme colour unless it equals -999,
        // which the check treats as no colour, and finally the app's common text colour.
        if (screen.backgroundDrawable != null) {
            mainContainer.setBackground(screen.backgroundDrawable);
        } else if (screen.backgroundColor != -999) {
            mainContainer.setBackgroundColor(screen.backgroundColor);
        } else {
            mainContainer.setBackgroundColor(screen.getResources().getColor(R.color.common_text_color));
        }
    }
}
