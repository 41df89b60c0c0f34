package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class SimChoiceListener2 implements DialogInterface.OnClickListener {
    final Intent intent;
    final android.support.v4.app.Fragment host;

    SimChoiceListener2(final android.support.v4.app.Fragment fav, final Intent i) {
        host = fav;
        intent = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SimHelper().applySimSlot(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        host.startActivity(intent);
    }
}
