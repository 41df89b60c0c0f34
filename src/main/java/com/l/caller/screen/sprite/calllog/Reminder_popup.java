/*
 * Shows the alert that a contact reminder raises: onCreate wakes the screen with a wake lock,
 * plays the default ringtone and fills a themed card with the contact's name, number and photo, or
 * a letter avatar when no photo loads. Six shortcut icons come from a default set or from the
 * "app_pos0" to "app_pos5" preferences, each tagged with the app name that launchApp switches on.
 * Dismiss and snooze listeners get this activity and the playing Ringtone, while scheduleReminder,
 * saveReminder, launchApp and dial work on the fields set up here. The wake lock and ringtone
 * taken in onCreate are released in onDestroy.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Reminder_popup extends Activity {

    Context context;
    Intent intent;
    boolean dualSimService = true;
    boolean alwaysAsk = true;
    boolean sim1 = false;
    boolean sim2 = false;
    Button dismissButton;
    Button snoozeButton;
    String contactName;
    String contactNumber;
    int snoozeMinutes=0;
    ImageView appIcon1;
    ImageView appIcon2;
    ImageView appIcon3;
    ImageView appIcon4;
    ImageView appIcon5;
    ImageView appIcon6;
    ImageView callLogIcon;
    Drawable backgroundDrawable=null;
    int backgroundColor=0;
    LinearLayout addReminderButton;
    LinearLayout callLogOption;
    SharedPreferences settings;
    ThemeResolver themeHelper;
    Resources resources;
    PowerManager.WakeLock wakeLock;
    Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets a system window type for the popup instead of the normal application window type.
        getWindow().setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
        themeHelper=new ThemeResolver(getBaseContext());
        resources=themeHelper.getThemeResources();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. ON_AFTER_RELEASE keeps it lit
        // briefly after release, which onDestroy does.
        wakeLock = pm.newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK), "MyWakeLock");
        // Acquired without a timeout, so the screen stays bright until onDestroy releases it.
        wakeLock.acquire();

        intent = getIntent();
        // The base context serves the preference, contact, toast and call-start work below; the
        // activity itself is used where a window is needed, as for the SIM dialog.
        context = getBaseContext();
        contactName = intent.getStringExtra("Contact_Name");
        contactNumber = intent.getStringExtra("Contact_Number");

        setContentView(R.layout.recent_popup_apps_second);

        ImageView contactImage = (ImageView) findViewById(R.id.calllogcontactimg);
        TextView contactNameText = (TextView) findViewById(R.id.nametext);
        contactNameText.setText(contactName);
        contactNameText.setTextColor(themeHelper.getColor("name_number_popup_color", resources));
        TextView contactNumberText = (TextView) findViewById(R.id.numbertext);
        contactNumberText.setText(contactNumber);
        contactNumberText.setTextColor(themeHelper.getColor("name_number_popup_color", resources));

        callLogOption=(LinearLayout)findViewById(R.id.calllogoption);
        // Same three-way theme lookup as for a page background: drawable, colour, or null for
        // neither, with -999 as the "no colour" marker and R.color.app_shortcut_background as the
        // last fallback.
        Boolean bckDrawable=themeHelper.isDrawable("app_shortcut_background",resources);
        if(bckDrawable!=null) {
            if (bckDrawable) {
                backgroundDrawable = themeHelper.getDrawable("app_shortcut_background", resources);
            } else {
                backgroundColor = themeHelper.getColor("app_shortcut_background", resources);
            }
        } else {
            backgroundDrawable=null;
            backgroundColor=-999;
        }

        if(backgroundDrawable!=null){
            callLogOption.setBackground(backgroundDrawable);
        }else if(backgroundColor!=-999){
            callLogOption.setBackgroundColor(backgroundColor);
        }else{
            callLogOption.setBackgroundColor(getResources().getColor(R.color.app_shortcut_background));
        }

        // The same Ringtone instance goes to the dismiss and snooze listeners so they can act on
        // the one that is playing; onDestroy stops it too, for a popup closed with back.
        final Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
        // Starts at once, before the views are found, and keeps playing until stopped.
        ringtone.play();

        dismissButton=(Button)findViewById(R.id.dismiss_layout);
        snoozeButton=(Button)findViewById(R.id.snooze);

        appIcon1 = (ImageView) findViewById(R.id.app1);
        appIcon2 = (ImageView) findViewById(R.id.app2);
        appIcon3 = (ImageView) findViewById(R.id.app3);
        appIcon4 = (ImageView) findViewById(R.id.app4);
        appIcon5 = (ImageView) findViewById(R.id.app5);
        appIcon6 = (ImageView) findViewById(R.id.app6);
        callLogIcon = (ImageView) findViewById(R.id.calltolog);
        callLogIcon.setImageDrawable(themeHelper.getDrawable("d_call", resources));

        addReminderButton = (LinearLayout) findViewById(R.id.add_reminder_button);
        addReminderButton.setVisibility(View.VISIBLE);

        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // "null" is the literal text used as the no-saved-layout value, not a Java null; "app_pos"
        // only tells whether a custom layout exists, while the six slot names sit under "app_pos0"
        // to "app_pos5".
        String app_positions = settings.getString("app_pos", "null");
        if(app_positions.equals("null")){
            appIcon1.setImageDrawable(themeHelper.getDrawable("whatsapp_speeddial",resources));
            appIcon2.setImageDrawable(themeHelper.getDrawable("hike_speeddial",resources));
            appIcon3.setImageDrawable(themeHelper.getDrawable("viber_icon_png",resources));
            appIcon4.setImageDrawable(themeHelper.getDrawable("skype_icon_png",resources));
            appIcon5.setImageDrawable(themeHelper.getDrawable("whatsapp_call_icon",resources));
            appIcon6.setImageDrawable(themeHelper.getDrawable("msg_speeddial",resources));
            // Tags hold the exact names launchApp and applyAppIcon switch on; a tag that differs
            // by case or spacing matches no case.
            appIcon1.setTag("Whatsapp");
            appIcon2.setTag("Hike");
            appIcon3.setTag("Viber");
            appIcon4.setTag("Skype");
            appIcon5.setTag("Whatsapp Call");
            appIcon6.setTag("SMS");
        }else{
            // A missing slot key reads "null", which applyAppIcon skips, so that icon keeps
            // whatever image the layout gives it.
            appIcon1.setTag(settings.getString("app_pos0", "null"));
            applyAppIcon(settings.getString("app_pos0", "null"), appIcon1);
            appIcon2.setTag(settings.getString("app_pos1", "null"));
            applyAppIcon(settings.getString("app_pos1", "null"), appIcon2);
            appIcon3.setTag(settings.getString("app_pos2", "null"));
            applyAppIcon(settings.getString("app_pos2", "null"), appIcon3);
            appIcon4.setTag(settings.getString("app_pos3", "null"));
            applyAppIcon(settings.getString("app_pos3", "null"), appIcon4);
            appIcon5.setTag(settings.getString("app_pos4", "null"));
            applyAppIcon(settings.getString("app_pos4", "null"),appIcon5);
            appIcon6.setTag(settings.getString("app_pos5", "null"));
            applyAppIcon(settings.getString("app_pos5", "null"), appIcon6);
        }

        try {
            // findContactId gives "0" when no contact matches the number; the id is parsed back to
            // long, and any exception in the lookup, photo load or crop goes to the catch.
            Bitmap contactCroppedBitmap = loadContactPhoto(Long.parseLong(findContactId(contactNumber)));
            contactCroppedBitmap = new BitmapCropper().crop(contactCroppedBitmap);
            contactImage.setImageBitmap(contactCroppedBitmap);
        }catch (Exception e){
            String firstLetter=null;
            // A null or empty name shows "X".
            if(contactName != null && !contactName.isEmpty()){
                // First character only; toUpperCase in the builder shows "anna" as "A".
                firstLetter = contactName.substring(0, 1);
            }else {
                firstLetter = "X";
            }
            // round grey avatar with the first letter of the name
            int color = Color.parseColor("#9E9E9E");
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .toUpperCase()
                    .endConfig()
                    .buildRound(firstLetter, color);
            contactImage.setImageDrawable(drawable);
        }

        // Each listener is constructed with this activity; the tags set above tell which app each
        // icon stands for.
        appIcon1.setOnClickListener(new WhatsappClickListener(this));
        appIcon2.setOnClickListener(new HikeClickListener(this));
        appIcon3.setOnClickListener(new ViberClickListener(this));
        appIcon4.setOnClickListener(new SkypeClickListener(this));
        appIcon5.setOnClickListener(new WhatsappCallClickListener(this));
        appIcon6.setOnClickListener(new SmsClickListener(this));
        callLogIcon.setOnClickListener(new CallLogClickListener(this));

        dismissButton.setOnClickListener(new DismissClickListener(this, ringtone));
        snoozeButton.setOnClickListener(new SnoozeClickListener(this, ringtone));

    }

    /**
     * Arms a reminder snoozeMinutes - 1 minutes from now, so the field must be set before the
     * call; e.g. snoozeMinutes 10 puts the alarm 540000 ms (9 minutes) ahead. The display text
     * uses the same offset, then finish() closes the popup and onDestroy stops the ringtone.
     */
    void scheduleReminder(){

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy 'at' h:mm a");
        // The minute offset is multiplied in int arithmetic before being added to the long time,
        // which stays in range while snoozeMinutes is at most 35792.
        String dateString = formatTime(System.currentTimeMillis()+(60000*(snoozeMinutes-1)));
        Log.d("_!TIME"," = "+dateString);
        saveReminder(this, settings, contactName, contactNumber, dateString,
                System.currentTimeMillis() + ((snoozeMinutes-1) * 60000));

        finish();
    }

    /**
     * Stores a contact's reminder (display time and status flag under name-prefixed keys) and sets
     * its alarm; the contact-detail screen's reminder is set here too.
     */
    static void saveReminder(Context context, SharedPreferences settings, String contactName,
            String contactNumber, String dateString, long triggerAt) {
        SharedPreferences.Editor editor = settings.edit();
        // Keys are the contact name plus a suffix, e.g. "Ann" gives "AnnSetReminder" for the
        // display text and "AnnSetReminder_status" for the flag that ReminderReceiver checks and
        // clears; contacts sharing a name share these keys.
        editor.putString(contactName+"SetReminder", dateString);
        editor.putBoolean(contactName+"SetReminder_status", true);
        // commit writes synchronously, so the flag is stored before the alarm exists.
        editor.commit();

        Intent intent = new Intent();
        intent.setAction("Open_Reminder");
        intent.putExtra("Contact_Name",contactName);
        intent.putExtra("Contact_Number",contactNumber);
        // Extras take no part in PendingIntent matching, so the request code is the contact's own:
        // a new time or a snooze replaces this contact's pending reminder and leaves the others'.
        PendingIntent pi = PendingIntent.getBroadcast(context, contactName.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP takes triggerAt as wall-clock milliseconds and wakes the device when it
        // fires.
        am.set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
    }

    /**
     * Labels a time relative to today by comparing only the day-of-month fields: the same day
     * gives "Today at 9:05 AM", the next day number gives "Tomorrow at 9:05 AM", and anything else
     * the full month-name, day, year and time form; e.g. today the 14th and a time on the 15th
     * gives "Tomorrow".
     */
    public String formatTime(long date)
    {
        Calendar cal=Calendar.getInstance();

        cal.setTimeInMillis(date);

        Calendar today = Calendar.getInstance();
        String result;

        if(today.get(Calendar.DATE)==cal.get(Calendar.DATE))
            result="Today ";
        else if(today.get(Calendar.DATE)+1==cal.get(Calendar.DATE))
            result="Tomorrow ";
        else return DateFormat.format("MMMM d, yyyy 'at' h:mm a", cal).toString();

        // Both prefixes end in a space so the result reads "Today at ..." with the time appended.
        result=result+DateFormat.format("'at' h:mm a", cal);

        return result;

    }

    /**
     * Sends the number to the app named by an icon tag; "null" and any unknown name do nothing,
     * and a null app string makes the switch throw.
     */
    void launchApp(String app, String number) {
        switch (app) {
            case "Skype":
                new AppLauncher(this).openSkype(number);
                break;
            case "Viber":
                new AppLauncher(this).openViber(number);
                break;
            case "Hike":
                new AppLauncher(this).openHike(number);
                break;
            case "Whatsapp":
                new AppLauncher(this).openWhatsapp(number);
                break;
            case "SMS":
                new AppLauncher(this).openSms(number);
                break;
            case "Whatsapp Call":
                new AppLauncher(this).callWhatsapp(number);
                break;
            case "null":
                break;
            default:
                break;

        }
    }


    /**
     * Sets the themed icon for a slot name; the names match launchApp's cases, and "null" or an
     * unknown name leaves the icon unchanged.
     */
    void applyAppIcon(String appname, ImageView appIcon){
        switch (appname){
            case "Skype":
                appIcon.setImageDrawable(themeHelper.getDrawable("skype_icon_png",resources));
                break;
            case "Viber":
                appIcon.setImageDrawable(themeHelper.getDrawable("viber_icon_png",resources));
                break;
            case "Hike":
                appIcon.setImageDrawable(themeHelper.getDrawable("hike_speeddial",resources));
                break;
            case "SMS":
                appIcon.setImageDrawable(themeHelper.getDrawable("msg_speeddial",resources));
                break;
            case "Whatsapp":
                appIcon.setImageDrawable(themeHelper.getDrawable("whatsapp_speeddial",resources));
                break;
            case "Whatsapp Call":
                appIcon.setImageDrawable(themeHelper.getDrawable("whatsapp_call_icon",resources));
                break;
            case "null":
                break;
            default:
                break;

        }
    }


    /**
     * Starts from 0, so with no matching row the result is 0, which is no contact's id. With several matches the last row's _ID wins. The result is returned as a string
     * and parsed back by the caller.
     */
    String findContactId(String number) {
        // Encoding keeps characters such as '+' or '#' inside one path segment of the PhoneLookup
        // filter URI.
        String encodedNumber = Uri.encode(number);
        int contactId = 0;
        Cursor c = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        while (c.moveToNext()) {
            contactId = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        c.close();
        return "" + contactId;
    }


    /**
     * Builds the URI of the contact's full-size display photo (contacts/<id>/display_photo); when
     * the contact has none the read throws, which onCreate catches to show the letter avatar.
     */
    private Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }


    /**
     * An empty number only shows a toast, and a null one throws on equals. Otherwise the number is
     * saved as "lastdialednumber" and an ACTION_CALL intent (which needs the call-phone
     * permission) is routed by the SIM preferences: with dual-SIM on, always-ask opens a chooser,
     * else sim1 picks slot 0, else slot 1. With dual-SIM off the slot 1 extras are still added.
     */
    final void dial(String numberString) {
        if (numberString.equals("")) {
            Toast.makeText(context, "Number is not available !", Toast.LENGTH_SHORT).show();
        } else {

            settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastdialednumber", numberString);
            editor.commit();

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // tel: plus the encoded number, so '#' and spaces survive in the URI.
            callIntent.setData(Uri.parse("tel:" + Uri.encode(numberString)));
            dualSimService = settings.getBoolean("offondualsimservice", false);
            alwaysAsk = settings.getBoolean("offonalwaysask", false);
            sim1 = settings.getBoolean("offonsim1", false);
            sim2 = settings.getBoolean("offonsim2", false);

            if (dualSimService == true) {
                if (alwaysAsk == true) {
                    final CharSequence[] simNames = {"SIM 1", "SIM 2"};
                    // The activity gives the dialog its window token; a dialog theme is wrapped
                    // around it for the builder.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // The listener receives the prepared call intent together with the list
                    // choice.
                    builder.setItems(simNames, new SimSlotSelectListener(this,callIntent));
                    builder.show();

                } else if (sim1 == true) {
                    // Slot 0 is written both through SimHelper and as two extras.
                    new SimHelper().applySimSlot(callIntent, 0);
                    callIntent.putExtra("com.android.phone.extra.slot", 0);
                    callIntent.putExtra("simSlot", 0);
                    context.startActivity(callIntent);
                } else {
                    new SimHelper().applySimSlot(callIntent, 1);
                    callIntent.putExtra("com.android.phone.extra.slot", 1);
                    callIntent.putExtra("simSlot", 1);
                    context.startActivity(callIntent);
                }
            } else {
                callIntent.putExtra("com.android.phone.extra.slot", 1);
                callIntent.putExtra("simSlot", 1);
                context.startActivity(callIntent);
            }

        }
    }
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ringtone.stop();
        // Balances the one acquire in onCreate.
        wakeLock.release();
    }

}
