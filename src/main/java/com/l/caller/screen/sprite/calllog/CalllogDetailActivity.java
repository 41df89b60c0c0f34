/*
 * Shows the call extras passed by the opening screen, then gives each button a listener that calls
 * back into this activity. The listeners share its fields: number and name, the label views, the
 * two preferences files and popupLayout. Block and hide-caller-ID state are booleans keyed by the
 * number with its separators stripped, kept in "settings" and in "hidecallerid". callNumber
 * records the last dialled number before handing the call to SimHelper. refreshCallLog replaces
 * the shown details with those of the newest log row for the number.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Details of a call with a number that is not a saved contact (opened from the recent-calls
 * lists): call, SMS, block, hide caller ID, report, app actions and add to contacts.
 */
public class CalllogDetailActivity extends Activity {

    String number, name;

    TextView numberText, nameText, typeText, dateText, timeText, durationText, blockText, hideCallerIdText;

    /**
     * The paired names are aliases set together in onCreate: both resolvers are one ThemeResolver,
     * and both Resources fields hold its theme resources.
     */
    ThemeResolver themeHelper, themeResolver;

    Resources resources, themeResources;

    SharedPreferences preferences, hideCallerIdPrefs;

    /**
     * Not assigned in onCreate.
     */
    LinearLayout popupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllog_detail);
        themeHelper = themeResolver = new ThemeResolver(this);
        resources = themeResources = themeHelper.getThemeResources();

        Intent intent = getIntent();
        // Either extra may be missing. String.valueOf below turns a null number into the text
        // "null" for the key rather than throwing.
        number = intent.getStringExtra("number");
        name = intent.getStringExtra("name");

        nameText = (TextView) findViewById(R.id.detail_name);
        numberText = (TextView) findViewById(R.id.detail_number);
        typeText = (TextView) findViewById(R.id.detail_type);
        dateText = (TextView) findViewById(R.id.detail_date);
        timeText = (TextView) findViewById(R.id.detail_time);
        durationText = (TextView) findViewById(R.id.detail_duration);
        blockText = (TextView) findViewById(R.id.detail_block);
        hideCallerIdText = (TextView) findViewById(R.id.detail_hide_id);

        nameText.setText(name);
        numberText.setText(number);
        // These labels start from the already-formatted strings of the opening screen, and
        // refreshCallLog may overwrite them.
        typeText.setText(intent.getStringExtra("calltype"));
        dateText.setText(intent.getStringExtra("conConnectDate"));
        timeText.setText(intent.getStringExtra("conConnectTime"));
        durationText.setText(intent.getStringExtra("call_dur"));

        // The labels carry the state that the two toggles read.
        String key = PhoneNumberUtils.stripSeparators(String.valueOf(number));
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The label names the action a tap would take: a blocked number shows unblock_con, any
        // other shows block_con. The hide label follows the same pattern.
        blockText.setText(themeHelper.getString(preferences.getBoolean(key, false) ? "unblock_con" : "block_con", resources));
        hideCallerIdPrefs = getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        hideCallerIdText.setText(themeResolver.getString(
                hideCallerIdPrefs.getBoolean(key, false) ? "unhide_c_id" : "hide_c_id", themeResources));

        findViewById(R.id.detail_back).setOnClickListener(new CloseActivityListener(this));
        findViewById(R.id.detail_call).setOnClickListener(new CallNumberListener(this));
        findViewById(R.id.detail_sms).setOnClickListener(new SendSmsListener(this));
        findViewById(R.id.detail_add_contact).setOnClickListener(new AddContactPopupListener(this));
        blockText.setOnClickListener(new BlockNumberClickListener(this));
        hideCallerIdText.setOnClickListener(new HideCallerIdListener(this));
        findViewById(R.id.detail_report).setOnClickListener(new ReportContactListener(this));
        findViewById(R.id.detail_action_one).setOnClickListener(new CallLogActionOneListener(this));
        findViewById(R.id.detail_action_two).setOnClickListener(new CallLogActionTwoListener(this));
        findViewById(R.id.detail_action_three).setOnClickListener(new CallLogActionThreeListener(this));
        findViewById(R.id.detail_action_four).setOnClickListener(new CallLogActionFourListener(this));
        findViewById(R.id.detail_action_five).setOnClickListener(new CallLogActionFiveListener(this));
        findViewById(R.id.detail_info).setOnClickListener(new CallLogRefreshListener(this));
    }

    // Same as CallLogFragment.placeCall; the "always ask" dialog uses SimSlotSelectListener.
    void callNumber(String callNumber) {
        // equals is called on the argument, so it must not be null. An empty number only shows a
        // toast.
        if (callNumber.equals("")) {
            Toast.makeText(this, "Number is not available !", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is saved before dialling, so it is kept even if the call never starts.
        preferences.edit().putString("lastdialednumber", callNumber).commit();
        Intent call = new Intent("android.intent.action.CALL");
        // Uri.encode escapes characters such as # that would otherwise end the tel: path as a URI
        // fragment.
        call.setData(Uri.parse("tel:" + Uri.encode(callNumber)));
        // The same call intent goes to SimHelper and to the SIM-choice listener.
        new SimHelper().placeCall(this, call, preferences, new SimSlotSelectListener(this, call));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    // Re-reads the latest call with this number and shows its type, date, time and duration.
    void refreshCallLog() {
        // The query matches the stored NUMBER text exactly and sorts newest first, so moveToFirst
        // lands on the latest call. A number stored with other formatting does not match.
        Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.NUMBER + " = ?", new String[]{number}, CallLog.Calls.DATE + " DESC");
        // With no cursor, the details from the intent stay as shown.
        if (c == null) {
            return;
        }
        if (c.moveToFirst()) {
            String type = c.getString(c.getColumnIndex(CallLog.Calls.TYPE));
            int seconds = c.getInt(c.getColumnIndex(CallLog.Calls.DURATION));
            Date when = new Date(c.getLong(c.getColumnIndex(CallLog.Calls.DATE)));
            // Under an hour the duration is mm:ss, otherwise hh:mm:ss. For example, 59 s gives
            // 00:59 and 3725 s gives 01:02:05.
            String duration = seconds < 3600 ? String.format("%02d:%02d", seconds / 60, seconds % 60)
                    : String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
            String label = "";
            // TYPE is compared as text against the CallLog.Calls values: 1 is incoming, 2
            // outgoing, 3 missed. A missed call shows no duration, an incoming or outgoing call of
            // zero seconds is labelled Canceled, and any other type leaves the label empty.
            if (type.equals("3")) {
                label = "Missed";
                duration = "";
            } else if (type.equals("1") || type.equals("2")) {
                label = seconds == 0 ? "Canceled" : type.equals("1") ? "Incoming Call" : "Outgoing Call";
            }
            typeText.setText(label);
            durationText.setText(duration);
            // Both formats use the default locale, so month names follow the device; hh:mm a is a
            // 12-hour clock.
            dateText.setText(new SimpleDateFormat("dd-MMM-yyyy").format(when));
            timeText.setText(new SimpleDateFormat("hh:mm a").format(when));
        }
        c.close();
    }

    // Slides the add-contact panel in, once AddContactPopupListener has set popupLayout.
    void animatePopupIn() {
        popupLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.up));
    }
}
