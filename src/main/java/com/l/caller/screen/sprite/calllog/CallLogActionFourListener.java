/*
 * Action button four builds an AppLauncher on the detail activity and calls openSkype with the
 * activity's number field, not the number text view.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log action button four.
 */
class CallLogActionFourListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogActionFourListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncher appLauncher = new AppLauncher(activity);
        appLauncher.openSkype(activity.number);
    }
}
