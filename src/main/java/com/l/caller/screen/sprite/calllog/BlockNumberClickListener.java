/*
 * Toggles the blocked state of the shown number, and the current label decides the direction. If
 * the label reads block_con, the number is stored as blocked and the label becomes unblock_con;
 * otherwise it is stored as unblocked and the label reverts. The state lives in the settings
 * preferences as a boolean keyed by the number with separators stripped.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

/**
 * Listener for block/unblock number click.
 */
class BlockNumberClickListener implements View.OnClickListener {

    private final CalllogDetailActivity activity;

    BlockNumberClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The label is the toggle's only state; the stored preference is not read here.
        if (activity.blockText.getText().toString().equals(activity.themeHelper.getString("block_con", activity.resources))) {
            activity.blockText.setText(activity.themeHelper.getString("unblock_con", activity.resources));
            activity.preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Key example: +1 (555) 010-0000 is stored as +15550100000. commit writes
            // synchronously before the click returns.
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.numberText.getText())), true);
            editor.commit();
        } else {
            activity.blockText.setText(activity.themeHelper.getString("block_con", activity.resources));
            activity.preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.numberText.getText())), false);
            editor.commit();
        }
    }
}
