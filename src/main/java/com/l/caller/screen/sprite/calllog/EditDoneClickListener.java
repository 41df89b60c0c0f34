/*
 * Toggles the call-log fragment between normal rows and delete mode from its Edit/Done button. It
 * flips the fragment's shared showNormalRows flag, the button label and the cancel button's
 * visibility, then restarts loader 0 with the fragment as callbacks so the list is rebuilt.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Edit / Done on the all-calls list: switches between normal rows and delete mode, then reloads
 * the list so the new adapter is built in that mode.
 */
class EditDoneClickListener implements View.OnClickListener {
    private final CallLogFragment fragment;

    EditDoneClickListener(final CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // showNormalRows false means delete mode is on, so this branch leaves it: the label goes
        // back to the edit text and the cancel button hides.
        if (!fragment.showNormalRows) {
            fragment.editButton.setText(fragment.themeManager.getString("edit_text", fragment.resources));
            fragment.cancelButton.setVisibility(View.INVISIBLE);
            fragment.showNormalRows = true;
        } else {
            // The interstitial is shown only when entering delete mode, never when leaving it.
            fragment.showInterstitialAd();
            fragment.editButton.setText(fragment.themeManager.getString("done_text", fragment.resources));
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.showNormalRows = false;
        }
        // The flag is set before this restart because the reload builds the adapter in whichever
        // mode the flag holds at that moment.
        fragment.getLoaderManager().restartLoader(0, null, fragment);
    }
}
