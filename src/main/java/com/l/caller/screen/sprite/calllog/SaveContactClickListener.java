/*
 * Passes the save button tap to AddNewContactActivity.saveContact, which does the saving; this
 * class keeps no state of its own.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * The new-contact form's save button.
 */
class SaveContactClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    SaveContactClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveContact();
    }
}
