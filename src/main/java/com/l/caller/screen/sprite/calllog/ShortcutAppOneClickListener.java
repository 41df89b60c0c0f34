package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Opens the app named by appIcon1's tag, passing the stored tag to openAppWithNumber, after
 * closing the popup.
 */
class ShortcutAppOneClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter holder;
    private final String tag;

    ShortcutAppOneClickListener(final AllCallListFragment.CallLogAdapter holder, final String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.popupWindow.dismiss();
        holder.fragment.openAppWithNumber(holder.fragment.appIcon1.getTag().toString(), tag);
    }
}
