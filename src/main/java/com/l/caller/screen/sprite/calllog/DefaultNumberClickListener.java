/*
 * When the user picks one of a contact's numbers in a choice dialog, it optionally stores that
 * number as the contact's default in the favorites preferences, then calls it.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DefaultNumberClickListener implements DialogInterface.OnClickListener {

    final FavoriteCallClickListener owner;
    private final String contactKey;
    private final CharSequence[] numbers;

    DefaultNumberClickListener(FavoriteCallClickListener favoriteCallClickListener, String contactKey,
            final CharSequence[] numbers) {
        owner = favoriteCallClickListener;
        this.contactKey = contactKey;
        this.numbers = numbers;
    }

    /**
     * which indexes numbers, so the dialog must list this same array in the same order; "" + turns
     * the CharSequence into a String.
     */
    public void onClick(DialogInterface dialog, final int which) {

        if (owner.adapter.fragment.rememberChoice) {
            SharedPreferences.Editor editor = owner.adapter.fragment.favoritePrefs.edit();
            editor.putString("default_number" + contactKey, "" + numbers[which]);
            // commit writes synchronously, so the saved default is on disk before the call starts.
            editor.commit();

        }

        owner.adapter.fragment.callNumber("" + numbers[which]);
    }
}
