/*
 * Call option in the call-log long-press popup: it dismisses the fragment's current popup and
 * dials through the fragment's callNumber.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Closes the long-press popup, then dials the number captured when the popup was built.
 */
class MissedCallPopupCallClickListener implements View.OnClickListener {
    private final CallLogLongClickListener parent;
    private final String number;

    MissedCallPopupCallClickListener(final CallLogLongClickListener parent, final String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is gone before any call screen opens.
        parent.adapter.fragment.popupWindow.dismiss();
        parent.adapter.fragment.callNumber(number);
    }
}
