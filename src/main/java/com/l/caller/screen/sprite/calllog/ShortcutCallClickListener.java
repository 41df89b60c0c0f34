package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Closes the shared popup, then calls the number captured when this listener was built.
 */
class ShortcutCallClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter holder;
    private final String number;

    ShortcutCallClickListener(final AllCallListFragment.CallLogAdapter holder, final String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.popupWindow.dismiss();
        holder.fragment.callNumber(number);
    }
}
