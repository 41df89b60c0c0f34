/*
 * Runs when a SIM is picked in a chooser dialog. It applies the slot to a prepared call intent and
 * then starts that intent from the given activity.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Listener for SIM slot selection dialog.
 */
class SimSlotSelectListener implements DialogInterface.OnClickListener {

    private final android.app.Activity activity;
    private final Intent intent;

    SimSlotSelectListener(android.app.Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the zero-based index of the tapped item, used as the slot. Tapping the second
        // item sends slot 1 through SimHelper and in both extras.
        new SimHelper().applySimSlot(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        activity.startActivity(intent);
    }
}
