/*
 * Closes the detail activity when clicked.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for closing activity.
 */
class CloseActivityListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CloseActivityListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish, this sets the exit animation: the screen below holds while
        // this one slides out to the right.
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
