/*
 * onCreate builds nine rows in code, each a digit label beside a phone-input field filled from the
 * prefs, and keeps the fields in an array indexed by digit. The save tap reads them back in the
 * same order, writes them in one commit and closes the screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number speed dial: one row per key 1-9. Save stores each number in "speeddialpref" under its
 * digit, the key SpeedDialLoadLongClickListener reads; an emptied row removes its key.
 */
public class SpeedDialActivity extends Activity implements View.OnClickListener {

    SharedPreferences speedDialPrefs;
    /**
     * Size 10 so that each field sits at the index of its digit; index 0 is never filled or read.
     */
    EditText[] numberFields = new EditText[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_activity);
        speedDialPrefs = getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);
        LinearLayout rows = findViewById(R.id.speed_dial_rows);
        // Keys run from "1" to "9", the same strings the save loop uses, so each field loads and
        // saves under one key.
        for (int i = 1; i <= 9; i++) {
            String key = String.valueOf(i);
            LinearLayout row = new LinearLayout(this);
            TextView digit = new TextView(this);
            digit.setText(key);
            digit.setMinEms(2);
            row.addView(digit);
            numberFields[i] = new EditText(this);
            numberFields[i].setTag(key);
            numberFields[i].setInputType(InputType.TYPE_CLASS_PHONE);
            numberFields[i].setHint(R.string.speed_dial_number_hint);
            numberFields[i].setText(speedDialPrefs.getString(key, ""));
            // A width of 0 with weight 1 lets the field take whatever width the digit label
            // leaves.
            row.addView(numberFields[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            rows.addView(row);
        }
        findViewById(R.id.speed_dial_save).setOnClickListener(this);
    }

    // Save button
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = speedDialPrefs.edit();
        for (int i = 1; i <= 9; i++) {
            // Trimmed, so a field holding only spaces counts as empty and has its key removed.
            String number = numberFields[i].getText().toString().trim();
            // The reader tests the value with != "", so an empty slot must have no key at all.
            if (number.isEmpty()) {
                editor.remove(String.valueOf(i));
            } else {
                editor.putString(String.valueOf(i), number);
            }
        }
        editor.commit();
        // The screen closes only after the commit has returned.
        finish();
    }
}
