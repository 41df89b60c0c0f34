/*
 * Builds one tappable row per key 4 to 9 at run time, each with the key digit, an icon and a
 * label, and keeps the app now on each key as the tag of that row's icon, so the tags, not APPS,
 * hold the live order. onCreate loads the order and stages all six slots in one shared editor.
 * onClick finds the tapped row and opens a dialog whose three choices read the tags of the
 * following rows and hand that row's icon, label and index to the assign listeners. findIcon,
 * findPosition, setIcon and setLabel locate and redraw a slot by app name.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Order of the six app keys 4-9. Tapping a key offers the apps on the next three keys (wrapping
 * from 9 to 4); SpeedDialAssignFirst/Second/Third swap the two and save both slots as
 * "app_pos0".."app_pos5" in "settings", where the dialer keys and the app popups read them.
 */
public class SpeedDialForApps extends Activity implements View.OnClickListener {

    // The built-in order of keys 4-9, the same as DialerFragment.setupSpeedDial.
    static final String[] APPS = {"Whatsapp", "Hike", "Viber", "Skype", "Whatsapp Call", "SMS"};
    /**
     * Parallel to APPS: ICONS[i] is the drawable name for APPS[i], which setIcon looks up in the
     * theme resources.
     */
    static final String[] ICONS = {"whatsapp_speeddial", "hike_speeddial", "viber_icon_png",
            "skype_icon_png", "whatsapp_call_icon", "msg_speeddial"};

    ImageView swapIcon;
    TextView firstChoice, secondChoice, thirdChoice;
    /**
     * Indexed by slot, from 0 for key 4 up to 5 for key 9; icons[i] carries the slot's app name as
     * its tag.
     */
    ImageView[] icons = new ImageView[6];
    TextView[] labels = new TextView[6];
    View[] slots = new View[6];
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Dialog dialog;
    ThemeResolver resourceHelper;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_for_apps);
        resourceHelper = new ThemeResolver(this);
        resources = resourceHelper.getThemeResources();
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // On a first run, with no "app_pos" stored or the value "null", the built-in order is
        // shown and any leftover per-slot entries are ignored.
        boolean saved = !settings.getString("app_pos", "null").equals("null");
        editor = settings.edit();
        // Staged here and written by the first swap's commit: the readers take app_pos0..5 only
        // once "app_pos" holds something other than "null".
        editor.putString("app_pos", "custom");
        LinearLayout rows = findViewById(R.id.app_slot_rows);
        for (int i = 0; i < 6; i++) {
            // If a saved order lacks one slot key, that slot falls back to its built-in app.
            String app = saved ? settings.getString("app_pos" + i, APPS[i]) : APPS[i];
            // Every slot is staged, so whichever commit runs first saves a full set of six, not
            // only the two swapped slots.
            editor.putString("app_pos" + i, app);
            LinearLayout row = new LinearLayout(this);
            TextView key = new TextView(this);
            key.setText(String.valueOf(i + 4));
            key.setMinEms(2);
            row.addView(key);
            icons[i] = new ImageView(this);
            icons[i].setTag(app);
            setIcon(app, icons[i]);
            // 48 dp in pixels: at density 2.0 this is a 96 px square.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            row.addView(icons[i], new LinearLayout.LayoutParams(size, size));
            labels[i] = new TextView(this);
            setLabel(app, labels[i]);
            row.addView(labels[i]);
            row.setOnClickListener(this);
            slots[i] = row;
            rows.addView(row);
        }
    }

    // A slot was tapped: offer the apps of the next three keys
    @Override
    public void onClick(View v) {
        int position = 0;
        // Finds the row by identity among the six rows; only those rows get this listener, so the
        // loop stops inside the array.
        while (slots[position] != v) {
            position++;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.speed_dial_app_choice);
        firstChoice = dialog.findViewById(R.id.app_choice_first);
        secondChoice = dialog.findViewById(R.id.app_choice_second);
        thirdChoice = dialog.findViewById(R.id.app_choice_third);
        // Wraps with modulo 6: tapping key 8 (position 4) offers positions 5, 0 and 1, the apps on
        // keys 9, 4 and 5.
        firstChoice.setText(icons[(position + 1) % 6].getTag().toString());
        secondChoice.setText(icons[(position + 2) % 6].getTag().toString());
        thirdChoice.setText(icons[(position + 3) % 6].getTag().toString());
        firstChoice.setOnClickListener(new SpeedDialAssignFirst(this, icons[position], labels[position], position));
        secondChoice.setOnClickListener(new SpeedDialAssignSecond(this, icons[position], labels[position], position));
        thirdChoice.setOnClickListener(new SpeedDialAssignThird(this, icons[position], labels[position], position));
        dialog.show();
    }

    // The slot icon now holding this app
    ImageView findIcon(String app) {
        return icons[findPosition(app)];
    }

    /**
     * Scans the icon tags in slot order and returns the first slot holding app, or -1 when none
     * does.
     */
    int findPosition(String app) {
        for (int i = 0; i < 6; i++) {
            if (icons[i].getTag().toString().equals(app)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches the name against APPS to pick the drawable at the same index in ICONS; a name not in
     * APPS leaves the image as it was.
     */
    void setIcon(String app, ImageView imageView) {
        for (int i = 0; i < 6; i++) {
            if (APPS[i].equals(app)) {
                imageView.setImageDrawable(resourceHelper.getDrawable(ICONS[i], resources));
            }
        }
    }

    void setLabel(String app, TextView textView) {
        textView.setText(app);
    }
}
