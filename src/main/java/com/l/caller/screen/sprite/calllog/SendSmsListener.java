/*
 * Starts an SMS compose screen addressed to the activity's number.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listener for send SMS button click.
 */
class SendSmsListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    SendSmsListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sms: scheme with ACTION_SENDTO targets messaging apps; for example, number 5550100
        // gives sms:5550100.
        Uri uri = Uri.parse("sms:" + activity.number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
