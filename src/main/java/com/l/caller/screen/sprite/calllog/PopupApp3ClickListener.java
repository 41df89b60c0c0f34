/*
 * Click handler for the third shortcut icon of the contact popup: it closes the popup and passes
 * the icon's tag and the long-pressed number to sendToApp.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp3ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp3ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();
        // toString on the tag throws if the slot was never tagged.
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon3.getTag().toString(), number);
    }
}
