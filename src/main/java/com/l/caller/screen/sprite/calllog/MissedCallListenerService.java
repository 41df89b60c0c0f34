/*
 * Keeps the app's missed-call badge count and notification in step with the call log.
 * readNotifications is the one path for this: the command broadcast, registered for the service's
 * lifetime, and notifications posted by phone-related packages both trigger it. It queries new
 * missed calls, saves the count, then cancels or posts notification OWN_NOTIFICATION_ID. Posting
 * under one fixed id replaces the earlier notification instead of stacking a new one.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.CallLog;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The app's notification listener. It counts the new missed calls of the call log into
 * "missedcall_counter"/"number_missed_call" (the badge on the recent tab) and shows the app's own
 * missed-call notification, whose actions go to CallbackService. It acts on the app's broadcast
 * NOTIFICATION_ACTION ("command" = "read_notification" or "remove_own_notification") and on each
 * notification the phone app posts.
 */
public class MissedCallListenerService extends NotificationListenerService {

    /**
     * The receiver below filters on this exact action, so any sender must use the same string.
     */
    static final String NOTIFICATION_ACTION = "com.l.caller.screen.sprite.coc.NOTIFICATION_LISTENER_SERVICE_EXAMPLE";
    /**
     * One fixed id, so notify replaces and cancel removes the same notification.
     */
    static final int OWN_NOTIFICATION_ID = 1;

    private final android.content.BroadcastReceiver commandReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            // Any other command, or none, is ignored.
            if ("read_notification".equals(command)) {
                readNotifications();
            } else if ("remove_own_notification".equals(command)) {
                removeOwnNotification();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onDestroy, so commands are heard only while the service
        // exists.
        registerReceiver(commandReceiver, new IntentFilter(NOTIFICATION_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The phone app (dialer, telecom or phone package) posts its missed-call notification
        // after writing the call log row.
        if (sbn.getPackageName().matches(".*(dialer|telecom|phone).*")) {
            readNotifications();
        }
    }

    /** Counts the new missed calls and shows or removes the app's notification to match. */
    void readNotifications() {
        // If the query gives no cursor, count stays 0 and lastNumber null, which leads to the
        // notification being removed.
        int count = 0;
        String lastNumber = null;
        // Only NUMBER is fetched, for rows that are MISSED_TYPE with NEW = 1, newest first, so the
        // first row is the latest missed call.
        Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER},
                CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"},
                CallLog.Calls.DATE + " DESC");
        if (c != null) {
            // Every matching row counts, e.g. three unread missed calls give 3 and the title "3
            // missed calls".
            count = c.getCount();
            if (c.moveToFirst()) {
                lastNumber = c.getString(0);
            }
            c.close();
        }
        // The count is saved even when it is 0, so the badge is cleared when no new missed calls
        // remain.
        getSharedPreferences("missedcall_counter", Context.MODE_PRIVATE).edit()
                .putInt("number_missed_call", count).commit();
        if (count == 0) {
            removeOwnNotification();
            return;
        }

        // An empty name shows just the number; otherwise the name comes before the number.
        String name = ContactLookup.getContactName(this, lastNumber);
        Intent open = new Intent(this, Starting_Activity.class);
        open.putExtra("OwnNotification", "GotoCallLog");
        // NEW_TASK is required to start an activity from a service; CLEAR_TOP reuses a running
        // Starting_Activity and drops the activities above it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single content PendingIntent whose
        // extras are refreshed on each post.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_notify_missed_call)
                .setContentTitle(count == 1 ? "Missed call" : count + " missed calls")
                .setContentText(name.equals("") ? lastNumber : name + " " + lastNumber)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .addAction(android.R.drawable.sym_action_call, "Call back", callbackIntent("callback", lastNumber))
                .addAction(android.R.drawable.sym_action_email, "Text", callbackIntent("text", lastNumber))
                .addAction(android.R.drawable.sym_action_chat, "WhatsApp", callbackIntent("whatsapp", lastNumber))
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(OWN_NOTIFICATION_ID, notification);
    }

    void removeOwnNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(OWN_NOTIFICATION_ID);
    }

    /**
     * All three actions use request code 0 and FLAG_UPDATE_CURRENT, but their different actions
     * make the intents distinct, so each action keeps its own PendingIntent and its phoneNo is
     * updated to the latest number.
     */
    private PendingIntent callbackIntent(String action, String number) {
        Intent intent = new Intent(this, CallbackService.class);
        intent.setAction(action);
        intent.putExtra("phoneNo", number);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
