/*
 * Handles a long press on a call-log row by showing a full-screen themed popup for that row's
 * number. It reads the number and name from the cursor, inflates the popup layout, stores the
 * popup window, six app icons, call icon and option layout on the fragment, and themes them
 * through the fragment's themeResolver. The six icons take their pictures and tags either from a
 * default set or from an order saved in preferences, and a contact photo or a letter avatar fills
 * the header image. The click listeners attached at the end read those fragment fields when
 * tapped, so the fields must be set first.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class CallLogLongClickListener implements View.OnLongClickListener {
    /**
     * Package-visible because the popup listeners created below reach the fragment through
     * parent.adapter.
     */
    final AllCallListFragment.CallLogAdapter adapter;
    private final Cursor cursor;
    private final AllCallListFragment.ViewHolder holder;

    CallLogLongClickListener(final AllCallListFragment.CallLogAdapter adapter,
                             final Cursor cursor, final AllCallListFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        Cursor cursor = this.cursor;
        // The cursor may sit on another row, so it is moved to the position stored in the holder's
        // tag first.
        cursor.moveToPosition((Integer) holder.positionView.getTag());
        String number = cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.NUMBER));
        String callerName = (cursor.getString(cursor
                .getColumnIndex(CallLog.Calls.CACHED_NAME)));

        // When the call log has no cached name, the fragment looks the number up with
        // getContactName; if that also gives null, the next check falls back to Unknown.
        if (callerName == null) {
            callerName = adapter.fragment.getContactName(adapter.fragment.getActivity(),
                    cursor.getString(cursor.getColumnIndex(
                            CallLog.Calls.NUMBER)));
        }

        if (callerName == null) {
            callerName = "Unknown";
        }

        LayoutInflater layoutInflater = (LayoutInflater) adapter.fragment.getActivity()
                .getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.recent_popup_apps_second, null);
        // Stored on the fragment so the app, call and close listeners can dismiss it; MATCH_PARENT
        // in both directions makes it cover the screen, and the true flag makes it focusable.
        adapter.fragment.popupWindow = new PopupWindow(
                popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        adapter.fragment.popupWindow.setTouchable(true);
        adapter.fragment.popupWindow.setFocusable(true);
        adapter.fragment.popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a background, which older platform versions
        // need before outside touches or back can dismiss a PopupWindow.
        adapter.fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        adapter.fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
        ImageView calllogcontactimg = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
        final TextView nametext = (TextView) popupView.findViewById(R.id.nametext);
        nametext.setText(callerName);
        nametext.setTextColor(
                adapter.fragment.themeResolver.getColor("name_number_popup_color", adapter.fragment.themeResources));
        TextView numbertext = (TextView) popupView.findViewById(R.id.numbertext);
        numbertext.setText(number);
        numbertext.setTextColor(
                adapter.fragment.themeResolver.getColor("name_number_popup_color", adapter.fragment.themeResources));
        // These views are kept on the fragment, replacing any from an earlier popup, because the
        // listeners read the icons' tags only when tapped.
        adapter.fragment.appIcon1 = (ImageView) popupView.findViewById(R.id.app1);
        adapter.fragment.appIcon2 = (ImageView) popupView.findViewById(R.id.app2);
        adapter.fragment.appIcon3 = (ImageView) popupView.findViewById(R.id.app3);
        adapter.fragment.appIcon4 = (ImageView) popupView.findViewById(R.id.app4);
        adapter.fragment.appIcon5 = (ImageView) popupView.findViewById(R.id.app5);
        adapter.fragment.appIcon6 = (ImageView) popupView.findViewById(R.id.app6);
        adapter.fragment.callIcon = (ImageView) popupView.findViewById(R.id.calltolog);
        adapter.fragment.callLogOptionLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);
        adapter.fragment.callIcon.setImageDrawable(
                adapter.fragment.themeResolver.getDrawable(
                        "d_call", adapter.fragment.themeResources));

        // isDrawable returns a Boolean with three outcomes: true takes the themed drawable, false
        // takes the themed color, and null marks both as absent, with -999 standing for no color.
        Boolean backgroundIsDrawable = adapter.fragment.themeResolver.isDrawable("app_shortcut_background", adapter.fragment.themeResources);
        if (backgroundIsDrawable != null) {
            if (backgroundIsDrawable) {
                adapter.fragment.shortcutBackgroundDrawable = adapter.fragment.themeResolver
                        .getDrawable("app_shortcut_background",
                                adapter.fragment.themeResources);
            } else {
                adapter.fragment.shortcutBackgroundColor = adapter.fragment.themeResolver
                        .getColor("app_shortcut_background",
                                adapter.fragment.themeResources);
            }
        } else {
            adapter.fragment.shortcutBackgroundColor = -999;
            adapter.fragment.shortcutBackgroundDrawable = null;
        }

        // Precedence is drawable, then theme color, then the app's own app_shortcut_background
        // color resource; a null isDrawable result skips both theme branches and lands on the
        // resource color.
        if (adapter.fragment.shortcutBackgroundDrawable != null) {
            adapter.fragment.callLogOptionLayout.setBackground(adapter.fragment.shortcutBackgroundDrawable);
        } else if (adapter.fragment.shortcutBackgroundColor != -999) {
            adapter.fragment.callLogOptionLayout.setBackgroundColor(adapter.fragment.shortcutBackgroundColor);
        } else {
            adapter.fragment.callLogOptionLayout.setBackgroundColor(adapter.fragment.getResources()
                    .getColor(R.color.app_shortcut_background));
        }

        // The literal string null is the default when app_pos is absent, so an unset preference
        // gives the default six apps, each tagged with the name later passed to openAppWithNumber.
        if (adapter.fragment.preferences.getString("app_pos", "null").equals("null")) {
            adapter.fragment.appIcon1.setImageDrawable(adapter.fragment.themeResolver
                    .getDrawable("whatsapp_speeddial", adapter.fragment.themeResources));
            adapter.fragment.appIcon2
                    .setImageDrawable(adapter.fragment.themeResolver.getDrawable("hike_speeddial", adapter.fragment.themeResources));
            adapter.fragment.appIcon3
                    .setImageDrawable(adapter.fragment.themeResolver.getDrawable("viber_icon_png", adapter.fragment.themeResources));
            adapter.fragment.appIcon4
                    .setImageDrawable(adapter.fragment.themeResolver.getDrawable("skype_icon_png", adapter.fragment.themeResources));
            adapter.fragment.appIcon5.setImageDrawable(adapter.fragment.themeResolver
                    .getDrawable("whatsapp_call_icon", adapter.fragment.themeResources));
            adapter.fragment.appIcon6
                    .setImageDrawable(adapter.fragment.themeResolver.getDrawable("msg_speeddial", adapter.fragment.themeResources));

            adapter.fragment.appIcon1.setTag("Whatsapp");
            adapter.fragment.appIcon2.setTag("Hike");
            adapter.fragment.appIcon3.setTag("Viber");
            adapter.fragment.appIcon4.setTag("Skype");
            adapter.fragment.appIcon5.setTag("Whatsapp Call");
            adapter.fragment.appIcon6.setTag("SMS");
        } else {
            // A saved order is read from app_pos0 through app_pos5; each key's value supplies both
            // the icon's tag and, through setAppIcon, its picture.
            adapter.fragment.appIcon1
                    .setTag(adapter.fragment.preferences.getString("app_pos0", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos0", "null"),
                    adapter.fragment.appIcon1);
            adapter.fragment.appIcon2.setTag(adapter.fragment.preferences.getString("app_pos1", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos1", "null"),
                    adapter.fragment.appIcon2);
            adapter.fragment.appIcon3.setTag(adapter.fragment.preferences.getString("app_pos2", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos2", "null"),
                    adapter.fragment.appIcon3);
            adapter.fragment.appIcon4.setTag(adapter.fragment.preferences.getString("app_pos3", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos3", "null"),
                    adapter.fragment.appIcon4);
            adapter.fragment.appIcon5.setTag(adapter.fragment.preferences.getString("app_pos4", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos4", "null"),
                    adapter.fragment.appIcon5);
            adapter.fragment.appIcon6.setTag(adapter.fragment.preferences.getString("app_pos5", "null"));
            adapter.fragment.setAppIcon(
                    adapter.fragment.preferences.getString("app_pos5", "null"),
                    adapter.fragment.appIcon6);
        }

        // Any exception from parsing the contact id, loading the photo or cropping it drops to the
        // letter avatar in the catch block.
        try {
            long id = Long.parseLong(adapter.fragment.getContactId(number));
            Bitmap bmp = adapter.fragment.getContactPhoto(id);
            BitmapCropper bitmapCropper = new BitmapCropper();
            calllogcontactimg.setImageBitmap(bitmapCropper.crop(bmp));
        } catch (Exception e) {
            // The avatar shows the name's first character in upper case on a round themed
            // background; with the name Unknown it shows U, and X is used only for an empty name.
            String initial = "X";
            if (callerName != null && !callerName.isEmpty()) {
                initial = callerName.substring(0, 1);
            }

            calllogcontactimg.setImageDrawable(TextDrawable.builder()
                    .beginConfig().textColor(adapter.fragment.themeResolver
                            .getColor(
                                    "text_drawable_text",
                                    adapter.fragment.themeResources)
                    )
                    .toUpperCase()
                    .endConfig()
                    .buildRound(
                            initial,
                            adapter.fragment.themeResolver.getColor(
                                    "text_drawable_background",
                                    adapter.fragment.themeResources)));
        }

        // Shown centered; the listeners below are attached before this method returns, so they are
        // in place before any tap can be delivered.
        adapter.fragment.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        // Each app listener captures this listener and the row's number; on a tap it dismisses the
        // popup and passes its icon's tag with the number to openAppWithNumber.
        adapter.fragment.appIcon1.setOnClickListener(new PopupAppOneClickListener(this, number));

        adapter.fragment.appIcon2.setOnClickListener(new PopupAppTwoClickListener(this, number));

        adapter.fragment.appIcon3.setOnClickListener(new PopupAppThreeClickListener(this, number));

        adapter.fragment.appIcon4.setOnClickListener(new PopupAppFourClickListener(this, number));

        adapter.fragment.appIcon5.setOnClickListener(new PopupAppFiveClickListener(this, number));

        adapter.fragment.appIcon6.setOnClickListener(new PopupAppSixClickListener(this, number));

        // The call icon gets its own listener carrying the same number.
        adapter.fragment.callIcon.setOnClickListener(new MissedCallPopupCallClickListener(this, number));

        // A tap on the option layout only dismisses the popup.
        adapter.fragment.callLogOptionLayout.setOnClickListener(new PopupCloseClickListener(this));

        // Returning true consumes the long press, so the row's ordinary click listener does not
        // also fire.
        return true;
    }
}
