package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Opens the app named by appIcon4's tag, passing the stored number to openAppWithNumber, after
 * closing the popup.
 */
class ShortcutAppFourClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;
    private final String number;

    ShortcutAppFourClickListener(final AllCallListFragment.CallLogAdapter adapter, final String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.popupWindow.dismiss();
        adapter.fragment.openAppWithNumber(adapter.fragment.appIcon4.getTag().toString(), number);
    }
}
