/*
 * Click handler for the popup's first shortcut icon: it closes the shared popup, then sends the
 * long-pressed number to the app named by that icon's tag.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp1ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp1ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();

        // The tag is read at click time and was set when the popup was built.
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon1.getTag().toString(), number);
    }
}
