/*
 * Click handler for the popup's fourth shortcut icon: it dismisses the shared popup, then sends
 * the number captured at long-press time to the app in this icon's tag.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp4ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp4ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();
        // The tag was filled from defaults or from "app_pos3".
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon4.getTag().toString(), number);
    }
}
