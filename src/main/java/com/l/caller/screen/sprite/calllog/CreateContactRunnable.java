/*
 * Runs shortly after the create-contact animation starts. It dismisses the popup, opens
 * AddNewContactActivity with the number, finishes the detail screen, and slides the new screen up
 * from the bottom.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;

/**
 * Runnable for the create contact action, run after a short delay.
 */
class CreateContactRunnable implements Runnable {

    private final CreateContactClickListener listener;

    CreateContactRunnable(CreateContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        Intent i = new Intent(listener.outer.activity, AddNewContactActivity.class);
        // Both extras are strings: the number is converted by concatenation, and fromcalllog is
        // the text "true", not a boolean.
        i.putExtra("number", "" + listener.outer.activity.number);
        i.putExtra("fromcalllog", "true");
        listener.outer.activity.startActivity(i);
        listener.outer.activity.finish();
        listener.outer.activity.overridePendingTransition(
                R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
