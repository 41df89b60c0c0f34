/*
 * Turns the result code of the sent-SMS broadcast into a short message and shows it as a toast on
 * the incoming call screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Shows the result of sending the reply SMS ("SMS_SENT").
 */
class SentReceiver extends android.content.BroadcastReceiver {

    private final IncomingCallerScreen screen;

    SentReceiver(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result;
        // getResultCode holds the outcome that the SMS manager set for the sent intent, RESULT_OK
        // on success.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                result = "SMS sent";
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                result = "Generic failure";
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                result = "No service";
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                result = "Null PDU";
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                result = "Radio off";
                break;
            default:
                // Any other code returns without a toast, so unknown results show nothing.
                return;
        }
        // The screen, not the receiver's context, is the toast's context.
        Toast.makeText(screen, result, Toast.LENGTH_SHORT).show();
    }
}
