/*
 * Dismisses the call-log long-press popup through the adapter's fragment and takes no other
 * action.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Reads the fragment's popupWindow at click time, so whichever popup is current gets dismissed.
 */
class MissedCallPopupDismissClickListener implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter adapter;

    MissedCallPopupDismissClickListener(final AllCallListFragment.CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A new popup can replace the old one while this listener still exists, and the field read
        // here always gives the latest.
        adapter.fragment.popupWindow.dismiss();
    }
}
