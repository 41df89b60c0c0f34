/*
 * Starts external apps for a phone number by building intents aimed at each app's package. Every
 * path first goes through ensureInstalled, except plain SMS. A missing app gives a toast plus a
 * store page, and all launches share the flags set in start, so any Context, not just an activity,
 * works.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

/**
 * Opens a messaging or calling app for a number. When the app is not installed it says so and opens
 * the app's store page instead (as CallbackService does for WhatsApp).
 */
public class AppLauncher {
    private static final String WHATSAPP_CALL_TYPE = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";

    private final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    public void openWhatsapp(String number) {
        // One leading zero is dropped, so "0987654321" becomes "987654321" before it goes into the
        // smsto: URI.
        if (number.startsWith("0")) number = number.substring(1);
        chat("com.whatsapp", "WhatsApp", number);
    }

    public void openHike(String number) {
        chat("com.bsb.hike", "Hike", number);
    }

    public void openViber(String number) {
        chat("com.viber.voip", "Viber", number);
    }

    public void openSkype(String number) {
        if (ensureInstalled("com.skype.raider", "Skype")) {
            // The "?call" query in the skype: URI asks Skype to call the number rather than open a
            // chat.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + number + "?call")).setPackage("com.skype.raider"));
        }
    }

    public void openSms(String number) {
        // No package is set, so the system picks whichever SMS app handles sms:.
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + number)));
    }

    /** Starts a WhatsApp voice call through the contact's WhatsApp call row; without one, opens the chat. */
    public void callWhatsapp(String number) {
        if (!ensureInstalled("com.whatsapp", "WhatsApp")) return;
        // Stays -1 when no WhatsApp call row is found, which sends the flow to the chat fallback
        // below.
        long dataId = -1;
        Cursor contact = context.getContentResolver().query(Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                // Only the first matching contact is checked, for a data row with the WhatsApp
                // voice-call MIME type.
                Cursor data = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data._ID},
                        ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{contact.getString(0), WHATSAPP_CALL_TYPE}, null);
                if (data != null) {
                    if (data.moveToFirst()) dataId = data.getLong(0);
                    data.close();
                }
            }
            contact.close();
        }
        // With no contact or no call row, WhatsApp is still installed, so the chat is opened
        // instead.
        if (dataId < 0) {
            openWhatsapp(number);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The data row's URI and its MIME type together select WhatsApp's call handler.
        intent.setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId), WHATSAPP_CALL_TYPE);
        start(intent.setPackage("com.whatsapp"));
    }

    private void chat(String packageName, String appName, String number) {
        if (ensureInstalled(packageName, appName)) {
            // smsto: aimed at the app's package opens a chat with the number in that app.
            start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)).setPackage(packageName));
        }
    }

    private boolean ensureInstalled(String packageName, String appName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, appName + " not Installed", Toast.LENGTH_SHORT).show();
            // Opens the app's store page so the user can install it, and false tells the caller to
            // stop.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return false;
        }
    }

    private void start(Intent intent) {
        // NEW_TASK is needed when the context is not an activity, and CLEAR_TOP reuses an open
        // instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
