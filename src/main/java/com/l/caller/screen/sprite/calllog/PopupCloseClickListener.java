/*
 * Closes the long-press popup when its option layout is tapped, reaching the popup window through
 * the parent listener's adapter and fragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    private final CallLogLongClickListener parent;

    PopupCloseClickListener(final CallLogLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.fragment.popupWindow.dismiss();
    }
}
