package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Reads the fragment's popupWindow at click time, so whichever popup is current gets dismissed.
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;

    DismissDialogClickListener2(final AllCallListFragment.CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.popupWindow.dismiss();
    }
}
