/*
 * Handles both outgoing-call and phone-state broadcasts, and reloads every switch from the
 * "settings" preferences on each delivery. An outgoing call is let through, cancelled for the
 * child lock, or cancelled when no SIM is present, and may first schedule OutgoingCallTask after
 * outgoingDelay. An incoming ring is checked against the per-number block list, then against the
 * "hidecallerid" list, and IncomingCallTask is scheduled after incomingDelay when the screen is
 * wanted. The "correct" flag links this receiver to the child-lock flow: a false value lets
 * exactly one call pass and is then reset to true.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class BroadcastReceiver extends android.content.BroadcastReceiver {
    private String incomingNumber, outgoingNumber;
    TelephonyManager telephonyManager;
    int simState;
    /**
     * Recomputed on every delivery: true while the keyguard restricts input, and forced true below
     * for hidden callers.
     */
    boolean showSlideBar = true;
    String logTag = "log";
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    Boolean offOnOutgoing, offOnIncoming, hideId, blockId, hideAllId, childLock, realIdService, justSetCorrect;
    int outgoingDelay;
    int incomingDelay;
    static Boolean enabledFlag = false;
    boolean hiddenCaller;

    @Override
    public void onReceive(Context context, Intent intent) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simState = telephonyManager.getSimState();
        KeyguardManager keyguardMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Boolean isKeyguardUp = keyguardMgr.inKeyguardRestrictedInputMode();
        if (isKeyguardUp) {
            showSlideBar = true;
        } else {
            showSlideBar = false;
        }

        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another process changed
        // it, so a switch flipped elsewhere is seen on the next broadcast.
        prefs = context.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        prefsEditor = prefs.edit();
        offOnOutgoing = prefs.getBoolean("offonoutgoing", false);
        offOnIncoming = prefs.getBoolean("offonincoming", false);
        hideId = prefs.getBoolean("hideid", false);
        blockId = prefs.getBoolean("blockid", false);
        childLock = prefs.getBoolean("childlock", false);
        hideAllId = prefs.getBoolean("hideallid", false);
        realIdService = prefs.getBoolean("real_id_service", false);
        justSetCorrect = false;


        // Both delays are in milliseconds because they go straight to Handler.postDelayed; the
        // defaults are 600 and 500.
        outgoingDelay = prefs.getInt("outgoingdelay", 600);
        incomingDelay = prefs.getInt("incomingdelay", 500);

        // Only one of these extras is present, depending on which broadcast arrived, so the other
        // is null.
        incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        // Any action other than NEW_OUTGOING_CALL is treated as a phone-state change.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                // A child-locked call is cancelled below: only a call that goes through gets the
                // screen.
                if (offOnOutgoing && getResultData() != null && intent.getExtras() != null
                        && !(childLock && prefs.getBoolean("correct", true))) {
                    outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    if (outgoingNumber.contains("*")) {
                        // service codes are dialed without the call screen
                    } else if (outgoingNumber.contentEquals("")) {
                        Toast.makeText(context, "This call is not Allowed", Toast.LENGTH_LONG).show();
                    } else {
                        // The task receives this receiver and the context and runs after onReceive
                        // has already returned, so it reads the fields as they were left at the
                        // end of this delivery.
                        new Handler().postDelayed(new OutgoingCallTask(this, context, intent), outgoingDelay);
                    }
                }
                // With the child lock on and "correct" true, the call is cancelled and the lock
                // screen gets the number; with "correct" false the call passes once and the flag
                // goes back to true.
                if (childLock) {
                    if (prefs.getBoolean("correct", true)) {
                        // A null result for NEW_OUTGOING_CALL stops the call from being placed.
                        setResultData(null);
                        Intent i = new Intent(context, Childlock.class);
                        i.putExtra("phoneNo", outgoingNumber);
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                        // activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (prefs.getBoolean("vibrate", true)) {
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrate for 600 milliseconds
                            vibrator.vibrate(600);
                        }
                        context.startActivity(i);
                    } else {
                        prefsEditor.putBoolean("correct", true).commit();
                        justSetCorrect = true;
                        setResultData(outgoingNumber);
                    }
                } else {
                    setResultData(outgoingNumber);
                }
            } else {
                // Without a SIM every outgoing call is cancelled, whatever the other switches say.
                setResultData(null);
                Toast.makeText(context, "Please Insert SIM to Make Call!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The key is the number with separators removed, so "555-0100" is looked up as
            // "5550100"; a caller is dropped only when both that entry and the blockid switch are
            // true.
            if (prefs.getBoolean(PhoneNumberUtils.stripSeparators(incomingNumber), false) && blockId) {
                try {
                    ContactLookup.endCall();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                // prefs now points at the "hidecallerid" file for the rest of this delivery, not
                // at "settings".
                prefs = context.getSharedPreferences("hidecallerid", Context.MODE_MULTI_PROCESS);
                hiddenCaller = prefs.getBoolean(PhoneNumberUtils.stripSeparators(incomingNumber), false);
                // hideallid makes every caller count as hidden, whatever the per-number list
                // holds.
                if (hideAllId || hiddenCaller) {
                    hiddenCaller = true;
                    showSlideBar = true;
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String state = bundle.getString(TelephonyManager.EXTRA_STATE);
                    // Only the RINGING state schedules the screen; OFFHOOK and IDLE broadcasts end
                    // here.
                    if ((state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                        String phoneNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        // && binds tighter than ||, so this reads offOnIncoming || (hiddenCaller
                        // && hideId): with the incoming screen off, hideallid on and hideid on,
                        // the task is still scheduled.
                        if (offOnIncoming || hiddenCaller && hideId) {
                            new Handler().postDelayed(new IncomingCallTask(this, context, phoneNumber), incomingDelay);
                        }
                    }
                }
            }

        }
    }
}
