/*
 * Action button three builds an AppLauncher on the detail activity and calls openViber with the
 * activity's number field, not the number text view.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log action button three.
 */
class CallLogActionThreeListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogActionThreeListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLauncher appLauncher = new AppLauncher(activity);
        appLauncher.openViber(activity.number);
    }
}
