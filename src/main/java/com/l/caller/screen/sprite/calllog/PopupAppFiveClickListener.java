/*
 * Handles a tap on the fifth app icon of the long-press popup: closes the popup window, then asks
 * the fragment to open the app named by appIcon5's tag with the row's number.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupAppFiveClickListener implements View.OnClickListener {
    private final CallLogLongClickListener parent;
    private final String number;

    PopupAppFiveClickListener(final CallLogLongClickListener parent, final String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.fragment.popupWindow.dismiss();
        parent.adapter.fragment.openAppWithNumber(parent.adapter.fragment.appIcon5
                .getTag().toString(), number);
    }
}
