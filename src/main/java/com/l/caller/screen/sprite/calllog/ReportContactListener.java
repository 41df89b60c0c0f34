/*
 * Opens the report screen for the shown contact, passing the activity's name and number as string
 * extras.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Listener for report contact click.
 */
class ReportContactListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    ReportContactListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportForContactLog.class);
        intent.putExtra("name", activity.name);
        intent.putExtra("number", activity.number);
        activity.startActivity(intent);
        // The report screen slides in from the right edge while the current screen holds in place.
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
