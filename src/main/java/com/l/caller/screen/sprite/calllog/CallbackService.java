/*
 * Runs the follow-up actions picked after a call: "callback" redials the number, "text" opens the
 * SMS composer, and "whatsapp" opens a chat in an external messaging app. Every action first
 * broadcasts a request to remove this app's own notification and closes system dialogs so the next
 * screen is in view. Callback stores the number as "lastdialednumber" and picks a SIM slot from
 * the dual-SIM switches in "settings", or hands the choice to Starting_Activity when always-ask is
 * on. The number always comes from the "phoneNo" string extra, and the service cannot be bound.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

public class CallbackService extends Service {

    String phoneNumber;
    String action;
    boolean offOnDualSim = true, offOnAlwaysAsk = true, offOnSim1 = false, offOnSim2 = false;
    SharedPreferences prefs;

    /**
     * Strips one leading zero only: "0123456" becomes "123456", and no country code is added.
     */
    private void openWhatsApp(String number) {
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        if (ensurePackageInstalled("com.whatsapp")) {
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(sendIntent);
        }
    }

    /**
     * Returns true when the package is installed; otherwise it shows a toast, opens the app's
     * store page and returns false.
     */
    private boolean ensurePackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(sendIntent);
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null intent, and then nothing is done.
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();

            if ("callback".equals(action)) {
                removeOwnNotification();
                // Collapses the notification shade and other system dialogs so the dialer or
                // composer is visible.
                Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                getBaseContext().sendBroadcast(closeDialogs);
                phoneNumber = intent.getStringExtra("phoneNo");
                prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // The number is stored before dialing; commit writes it synchronously.
                prefsEditor.putString("lastdialednumber", phoneNumber);
                prefsEditor.commit();
                Intent dial = new Intent(Intent.ACTION_CALL);
                // Uri.encode keeps '#' and '*' in the number from being read as URI syntax.
                dial.setData(Uri.parse("tel:" + Uri.encode(phoneNumber)));
                dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The field defaults are overwritten on every command, and each missing preference
                // counts as false.
                offOnDualSim = prefs.getBoolean("offondualsimservice", false);
                offOnAlwaysAsk = prefs.getBoolean("offonalwaysask", false);
                offOnSim1 = prefs.getBoolean("offonsim1", false);
                offOnSim2 = prefs.getBoolean("offonsim2", false);
                // Order of choice: always-ask wins, then SIM 1, and anything else dials on slot 1;
                // with dual-SIM on and both SIM switches off, the call goes out on the second SIM.
                if (offOnDualSim) {
                    if (offOnAlwaysAsk) {
                        Intent starting_activity = new Intent(getBaseContext(), Starting_Activity.class);
                        starting_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        starting_activity.putExtra("callbackno", phoneNumber);
                        startActivity(starting_activity);
                    } else if (offOnSim1) {
                        SimHelper simHelper = new SimHelper();
                        simHelper.applySimSlot(dial, 0);
                        // Slots are zero-based, 0 for the first SIM; both slot extras are added on
                        // top of what applySimSlot sets.
                        dial.putExtra("com.android.phone.extra.slot", 0);
                        dial.putExtra("simSlot", 0);
                        startActivity(dial);
                    } else {
                        SimHelper simHelper = new SimHelper();
                        simHelper.applySimSlot(dial, 1);
                        dial.putExtra("com.android.phone.extra.slot", 1);
                        dial.putExtra("simSlot", 1);
                        startActivity(dial);
                    }
                } else {
                    // With dual-SIM handling off, the call always carries slot 0.
                    dial.putExtra("com.android.phone.extra.slot", 0);
                    dial.putExtra("simSlot", 0);
                    startActivity(dial);
                }
            } else if ("text".equals(action)) {
                removeOwnNotification();
                Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                getBaseContext().sendBroadcast(closeDialogs);
                phoneNumber = intent.getStringExtra("phoneNo");
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // The flags turn the screen on and keep it lit briefly after release; the lock is
                // released right after startActivity, which does not wait for the composer to
                // open.
                PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyWakeLock");
                wl.acquire();
                Uri uri = Uri.parse("sms:" + phoneNumber);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(sendIntent);
                wl.release();
            } else if ("whatsapp".equals(action)) {
                removeOwnNotification();
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "MyWakeLock");
                wl.acquire();
                Intent closeDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                getBaseContext().sendBroadcast(closeDialogs);
                phoneNumber = intent.getStringExtra("phoneNo");
                openWhatsApp(phoneNumber);
                wl.release();
            }
        }
        // The value from super decides whether the system restarts the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends the request as a broadcast and returns at once; nothing here waits for or confirms the
     * removal.
     */
    public void removeOwnNotification() {
        Intent intent = new Intent("com.l.caller.screen.sprite.coc.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        intent.putExtra("command", "remove_own_notification");
        sendBroadcast(intent);
    }
}
