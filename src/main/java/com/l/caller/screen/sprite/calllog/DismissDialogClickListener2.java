package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Reads the fragment's popupWindow at click time, so whichever popup is current gets dismissed.
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    private final AllCallListFragment.CallLogAdapter holder;

    DismissDialogClickListener2(final AllCallListFragment.CallLogAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.popupWindow.dismiss();
    }
}
