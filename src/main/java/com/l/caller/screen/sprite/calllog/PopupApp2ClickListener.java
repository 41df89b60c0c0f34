/*
 * Click handler for the popup's second shortcut icon: it dismisses the popup, then hands the
 * captured number to sendToApp along with this icon's tag.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp2ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp2ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {
        owner.owner.fragment.popupWindow.dismiss();
        // Dismissing first keeps the popup from lingering over whatever sendToApp opens.
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon2.getTag().toString(), number);
    }
}
