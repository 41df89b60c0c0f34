/*
 * Action button five builds an AppLauncher on the detail activity and calls callWhatsapp with the
 * activity's number field, not the number text view.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log action button five.
 */
class CallLogActionFiveListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogActionFiveListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncher appLauncher = new AppLauncher(activity);
        appLauncher.callWhatsapp(activity.number);
    }
}
