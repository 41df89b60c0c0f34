/*
 * On a click, forwards to the held activity's onBackPressed, so this view acts the same as the
 * system back key.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.view.View;

class SyncBackClickListener implements View.OnClickListener {
    final Activity activity;

    SyncBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
