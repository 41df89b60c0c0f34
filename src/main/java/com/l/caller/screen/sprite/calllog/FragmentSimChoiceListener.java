/*
 * Places a call intent on the SIM slot picked in a choice dialog, then starts it from a
 * support-library fragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class FragmentSimChoiceListener implements DialogInterface.OnClickListener {
    final Intent intent;
    final android.support.v4.app.Fragment host;

    FragmentSimChoiceListener(final android.support.v4.app.Fragment fragment, final Intent intent) {
        host = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picked item index is the slot number, e.g. the second item gives slot 1, both here
        // and in the two extras below.
        new SimHelper().applySimSlot(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        host.startActivity(intent);
    }
}
