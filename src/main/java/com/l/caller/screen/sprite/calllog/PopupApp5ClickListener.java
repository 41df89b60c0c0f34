/*
 * Click handler for the fifth shortcut icon in the contact popup: it dismisses the popup and
 * forwards this icon's tag and the captured number to sendToApp.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp5ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp5ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();
        // The tag was filled from defaults or from "app_pos4".
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon5.getTag().toString(), number);
    }
}
