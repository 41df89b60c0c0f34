/*
 * Refresh button that delegates to the detail activity's refreshCallLog; it keeps no state, so
 * each click simply reloads again.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call log refresh button click.
 */
class CallLogRefreshListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallLogRefreshListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCallLog();
    }
}
