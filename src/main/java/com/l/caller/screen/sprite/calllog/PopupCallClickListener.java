/*
 * Click handler for the popup's call icon: it closes the shared popup and dials the number
 * captured when the popup opened, through the fragment's callNumber.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupCallClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupCallClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();
        owner.owner.fragment.callNumber(number);
    }
}
