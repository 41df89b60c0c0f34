/*
 * Dials the number currently shown in the number text view, trimmed of surrounding whitespace,
 * through the activity's callNumber rather than its number field.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener for call number button click.
 */
class CallNumberListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    CallNumberListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.callNumber(activity.numberText.getText().toString().trim());
    }
}
