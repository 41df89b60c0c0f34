package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Opens the app named by appIcon2's tag, passing the stored tag to openAppWithNumber, after
 * closing the popup.
 */
class ShortcutAppTwoClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter holder;
    private final String tag;

    ShortcutAppTwoClickListener(final AllCallListFragment.CallLogAdapter holder, final String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.popupWindow.dismiss();
        holder.fragment.openAppWithNumber(holder.fragment.appIcon2.getTag().toString(), tag);
    }
}
