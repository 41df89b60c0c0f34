/*
 * Closes the fragment's popup window, then passes the number captured at construction to the
 * fragment's callNumber, so a tap dismisses the popup before placing the call.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class ShortcutCallClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;
    private final String number;

    ShortcutCallClickListener(final AllCallListFragment.CallLogAdapter adapter, final String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.popupWindow.dismiss();
        adapter.fragment.callNumber(number);
    }
}
