/*
 * Action button one builds an AppLauncher on the detail activity and calls openWhatsapp with the
 * activity's number field, not the number text view.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log action button one.
 */
class CallLogActionOneListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogActionOneListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncher appLauncher = new AppLauncher(activity);
        appLauncher.openWhatsapp(activity.number);
    }
}
