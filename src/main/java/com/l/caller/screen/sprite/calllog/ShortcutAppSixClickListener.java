package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Opens the app named by appIcon6's tag, passing the stored number to openAppWithNumber, after
 * closing the popup.
 */
class ShortcutAppSixClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;
    private final String number;

    ShortcutAppSixClickListener(final AllCallListFragment.CallLogAdapter adapter, final String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.popupWindow.dismiss();
        adapter.fragment.openAppWithNumber(adapter.fragment.appIcon6.getTag().toString(), number);
    }
}
