/*
 * Action button two reloads the call log through the activity's refreshCallLog, the same call that
 * CallLogRefreshListener makes.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log action button two.
 */
class CallLogActionTwoListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogActionTwoListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCallLog();
    }
}
