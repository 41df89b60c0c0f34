/*
 * Builds the contact screen in onCreateView from the lookup Uri in the activity's intent. It makes
 * one query for id and name, opens the photo, and queries all phone rows. contactId,
 * contactNumber, activity and the theme fields are shared with the listeners it creates, which
 * call back into callNumber, isNetworkAvailable and setReminder. setReminder reads reminderHour
 * and reminderMinute, so they must be set before it runs. If the contact cannot be read, the
 * activity finishes and the later fields stay unset.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows one contact: name, photo (or a round letter), its numbers (a tap calls), the call details
 * when opened from Recents, the reminder button and the Facebook-friends button. A reminder is
 * stored under the contact's name in "settings" (name+"SetReminder", name+"SetReminder_status") and
 * fires as the "Open_Reminder" broadcast that ReminderReceiver handles.
 */
public class ContactDetailFragment extends Fragment {
    /**
     * Null unless the lookup query returned a row; onCreateView stops early while it is null.
     */
    String contactId;
    /**
     * The number of the first phone row, replaced by the "number" extra when one is passed.
     * setReminder saves it with the reminder.
     */
    String contactNumber;
    /** The activity, titled with the contact's name; reminder keys are built from its title. */
    Activity activity;
    TextView reminderButton;
    View reminderStatusView;
    ThemeResolver themeResolver;
    Resources themeResources;
    /**
     * setReminder reads these as HOUR_OF_DAY and MINUTE. Nothing in this class assigns them, so
     * both start at 0.
     */
    int reminderHour;
    int reminderMinute;
    SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_detail, container, false);
        Intent intent = getActivity().getIntent();
        themeResolver = new ThemeResolver(getActivity());
        themeResources = themeResolver.getThemeResources();
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        ContentResolver resolver = getActivity().getContentResolver();

        TextView back = (TextView) view.findViewById(R.id.detail_back);
        // A missing backlabel shows "< Back".
        back.setText("< " + (intent.getStringExtra("backlabel") == null ? "Back" : intent.getStringExtra("backlabel")));
        back.setOnClickListener(new SyncBackClickListener(getActivity()));

        String name = null;
        // With no intent data there is no query, and contactId stays null.
        Cursor contact = intent.getData() == null ? null : resolver.query(intent.getData(),
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                contactId = contact.getString(0);
                name = contact.getString(1);
            }
            contact.close();
        }
        // finish does not end this method, so it returns the inflated view at once and leaves
        // every later field unset.
        if (contactId == null) {
            Toast.makeText(getActivity(), "Unable to find data!", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return view;
        }

        activity = getActivity();
        activity.setTitle(name);
        TextView nameView = (TextView) view.findViewById(R.id.detail_name);
        nameView.setText(name);
        nameView.setTextColor(themeResolver.getColor("contact_name_txt", themeResources));

        ImageView photoView = (ImageView) view.findViewById(R.id.detail_photo);
        // The photo stream is the contact's default photo. When there is none the stream is null
        // and a round letter is drawn instead.
        InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)));
        if (photo != null) {
            // decodeStream returns null for data it cannot decode, and crop passes null through,
            // which leaves the image view empty.
            photoView.setImageBitmap(new BitmapCropper().crop(BitmapFactory.decodeStream(photo)));
        } else {
            photoView.setImageDrawable(TextDrawable.builder().beginConfig()
                    .textColor(themeResolver.getColor("text_drawable_text", themeResources)).toUpperCase().endConfig()
                    .buildRound((name + " ").substring(0, 1), themeResolver.getColor("text_drawable_background", themeResources)));
        }

        LinearLayout numbers = (LinearLayout) view.findViewById(R.id.detail_numbers);
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        // Rows come in provider order. The first row seeds contactNumber, and each row's listener
        // dials that row's own number.
        while (phones != null && phones.moveToNext()) {
            String number = phones.getString(0);
            if (contactNumber == null) contactNumber = number;
            View row = inflater.inflate(R.layout.contact_detail_number, numbers, false);
            ((TextView) row.findViewById(R.id.detail_number)).setText(number);
            ((TextView) row.findViewById(R.id.detail_number_type)).setText(typeLabel(phones.getInt(1)));
            row.setOnClickListener(new DetailNumberClickListener(this, number));
            numbers.addView(row);
        }
        if (phones != null) phones.close();
        // A number passed by the opening screen takes precedence over the first listed number.
        if (intent.getStringExtra("number") != null) contactNumber = intent.getStringExtra("number");

        TextView callInfo = (TextView) view.findViewById(R.id.detail_call_info);
        // The "calltype" extra is present only when the screen is opened from Recents. Otherwise
        // the line keeps its layout visibility.
        if (intent.getStringExtra("calltype") != null) {
            callInfo.setText(intent.getStringExtra("calltype") + "  " + intent.getStringExtra("conConnectDate") + " "
                    + intent.getStringExtra("conConnectTime") + "  " + intent.getStringExtra("call_dur"));
            callInfo.setVisibility(View.VISIBLE);
        }

        reminderButton = (TextView) view.findViewById(R.id.detail_reminder);
        reminderStatusView = view.findViewById(R.id.detail_reminder_status);
        // A stored reminder shows its saved date text in place of the set_rem label and makes the
        // status marker visible.
        if (settings.getBoolean(name + "SetReminder_status", false)) {
            reminderButton.setText(settings.getString(name + "SetReminder", ""));
            reminderStatusView.setVisibility(View.VISIBLE);
        } else {
            reminderButton.setText(themeResolver.getString("set_rem", themeResources));
            reminderStatusView.setVisibility(View.GONE);
        }
        reminderButton.setOnClickListener(new ReminderSettingsPanel(this));

        view.findViewById(R.id.detail_facebook).setOnClickListener(new FacebookFriendsClickListener(this));
        return view;
    }

    String typeLabel(int type) {
        // Home and work get their own labels; every other type, including custom and main, is
        // shown as mobile.
        if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
            return themeResolver.getString("home_text", themeResources);
        if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
            return themeResolver.getString("work_text", themeResources);
        return themeResolver.getString("mobile_text", themeResources);
    }

    boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Calls the number and keeps it as the last dialled one, as the favourites' calls do. */
    void callNumber(String number) {
        // Unlike CalllogDetailActivity.callNumber, there is no empty check and no SIM choice: the
        // intent goes straight to startActivity.
        settings.edit().putString("lastdialednumber", number).commit();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Uri.encode(number)));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Stores the reminder for today at reminderHour:reminderMinute and sets its alarm, as
     * Reminder_popup's snooze does.
     */
    void setReminder() {
        String name = activity.getTitle().toString();
        // Only the time of day is changed, so the date stays today. An hour and minute earlier
        // than now give a time that has already passed.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, reminderHour);
        time.set(Calendar.MINUTE, reminderMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Gives the month name, day and year, then "at" and a 12-hour time with AM or PM, in the
        // default locale.
        String dateString = new SimpleDateFormat("MMMM d, yyyy 'at' h:mm a").format(time.getTime());
        // saveReminder gets both the display text and the epoch millis; the button and status
        // marker are updated after it returns.
        Reminder_popup.saveReminder(getActivity(), settings, name, contactNumber, dateString, time.getTimeInMillis());

        reminderButton.setText(dateString);
        reminderStatusView.setVisibility(View.VISIBLE);
    }
}
