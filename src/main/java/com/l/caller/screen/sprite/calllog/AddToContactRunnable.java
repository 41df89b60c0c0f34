/*
 * Runs shortly after the add-to-contact animation starts. It dismisses the popup, asks the system
 * to insert or edit a contact with the activity's number prefilled, and finishes the detail
 * activity.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;

/**
 * Runnable for the add to contact action, run after a short delay.
 */
class AddToContactRunnable implements Runnable {

    private final AddToContactClickListener listener;

    AddToContactRunnable(AddToContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
        // or start a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE,
                listener.outer.activity.number);
        intent.setType(
                android.provider.ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        listener.outer.activity.startActivity(intent);
        // Finishing after startActivity means returning from the contacts screen skips the detail
        // screen.
        listener.outer.activity.finish();
    }
}
