/*
 * Handles the reminder alarm broadcast: it toasts the contact name from the extras, then takes one
 * of two paths. With a "Birthday" extra of "true" it opens Reminder_popup and re-arms the same
 * broadcast one year on. Without that extra it opens the popup only while the contact's
 * "SetReminder_status" flag, written by Reminder_popup.saveReminder, is true, and clears the flag
 * first. A "Birthday" extra with any other value shows only the toast.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class ReminderReceiver extends BroadcastReceiver {

    SharedPreferences settings;

    @Override
    public void onReceive(Context context, Intent intent) {

        String name = intent.getStringExtra("Contact_Name");
        String phoneNumber = intent.getStringExtra("Contact_Number");
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        Log.d("_!in broadcast", " = " + name);

        // Null-checked first because equals is called on the extra below.
        if(intent.getStringExtra("Birthday")!=null){

            Log.d("_!in broadcast", "1 = " + name);

            if(intent.getStringExtra("Birthday").equals("true")){

                Log.d("_!in broadcast", "2 = " + name);

                Intent popupIntent = new Intent(context.getApplicationContext(), Reminder_popup.class);
                // A receiver's context is not an activity, so starting one needs NEW_TASK.
                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popupIntent.putExtra("Contact_Name",name);
                popupIntent.putExtra("Contact_Number",phoneNumber);
                context.startActivity(popupIntent);

                Calendar nextYear = Calendar.getInstance();
                nextYear.setTime(new Date());
                // Same wall-clock time one year ahead; Calendar.add clamps a Feb 29 birthday to
                // Feb 28 in a non-leap year.
                nextYear.add(Calendar.YEAR, 1);

                Log.d("_!in broadcast",""+nextYear.getTime());

                Intent alarmIntent = new Intent();
                alarmIntent.setAction("Open_Reminder");
                // String concatenation turns a null name or number into the text "null".
                alarmIntent.putExtra("Contact_Name",""+name);
                alarmIntent.putExtra("Contact_Number",""+phoneNumber);
                alarmIntent.putExtra("Birthday","true");
                // Extras take no part in PendingIntent matching: a request code of its own keeps
                // this alarm from replacing the contact's reminder (Reminder_popup.saveReminder).
                PendingIntent pi = PendingIntent.getBroadcast(context, (name+"Birthday").hashCode(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, nextYear.getTimeInMillis(), pi);

            }
        }
        else {

            // Keyed by name, e.g. "Ann" gives "AnnSetReminder_status"; a null name gives
            // "nullSetReminder_status".
            String statusKey=name+"SetReminder_status";

            if (settings.getBoolean(statusKey, false)) {

                SharedPreferences.Editor editor = settings.edit();

                Intent popupIntent = new Intent(context.getApplicationContext(), Reminder_popup.class);

                // Cleared and committed before the popup starts, so a second delivery of the same
                // alarm does not open it again.
                editor.putBoolean(name+"SetReminder_status",false);
                editor.commit();

                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popupIntent.putExtra("Contact_Name", name);
                popupIntent.putExtra("Contact_Number", phoneNumber);

                context.startActivity(popupIntent);
            }
        }

    }
}
