/*
 * Sets the chosen SIM slot on a call intent and starts it from AllCallListFragment, the same steps
 * that FragmentSimChoiceListener takes for its fragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the given intent with the SIM slot picked in the dialog.
 */
class MissedCallSimSlotSelectListener implements DialogInterface.OnClickListener {
    private final Intent intent;
    private final AllCallListFragment fragment;

    MissedCallSimSlotSelectListener(final AllCallListFragment fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The picked item index i is used as the slot number, both in applySimSlot and in the two
        // extras.
        new SimHelper().applySimSlot(intent, i);
        intent.putExtra("com.android.phone.extra.slot", i);
        intent.putExtra("simSlot", i);
        // The intent is changed in place, so if it is used again later it still carries the slot
        // extras from this pick.
        fragment.startActivity(intent);

    }
}
