/*
 * Toggles whether the number shown on the call detail screen is marked to hide its caller ID. The
 * current label text decides the direction: if it equals the theme's "hide_c_id" string, the
 * number is flagged true and the label switches to "unhide_c_id"; otherwise the flag is set false
 * and the label switches back. Flags are stored in the "hidecallerid" preferences.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

class HideCallerIdListener implements View.OnClickListener {

    final CalllogDetailActivity activity;

    HideCallerIdListener(CalllogDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hideCallerIdText.getText().toString().equals(activity.themeResolver.getString("hide_c_id", activity.themeResources))) {
            activity.hideCallerIdText.setText(activity.themeResolver.getString("unhide_c_id", activity.themeResources));
            activity.hideCallerIdPrefs = activity.getSharedPreferences(
                    "hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.hideCallerIdPrefs.edit();
            // The key is the displayed number with separators stripped, so "+12 345-678" is stored
            // as "+12345678".
            String key = PhoneNumberUtils.stripSeparators(String
                    .valueOf(activity.numberText.getText()));
            // commit writes synchronously before the click handler returns.
            editor.putBoolean(key, true);
            editor.commit();

        } else {
            activity.hideCallerIdText.setText(activity.themeResolver.getString("hide_c_id", activity.themeResources));
            activity.hideCallerIdPrefs = activity.getSharedPreferences(
                    "hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.hideCallerIdPrefs.edit();
            String key = PhoneNumberUtils.stripSeparators(String
                    .valueOf(activity.numberText.getText()));
            editor.putBoolean(key, false);
            editor.commit();
        }
    }
}
