/*
 * Click handler for the popup's sixth shortcut icon: it closes the popup, then passes that icon's
 * tag as the app name, with the long-pressed number, to sendToApp.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupApp6ClickListener implements View.OnClickListener {

    final AppPopupLongClickListener owner;
    private final String number;

    PopupApp6ClickListener(AppPopupLongClickListener appPopupLongClickListener, String number) {
        owner = appPopupLongClickListener;
        this.number = number;
    }

    public void onClick(View v) {

        owner.owner.fragment.popupWindow.dismiss();
        // The tag was filled from defaults or from "app_pos5".
        owner.owner.fragment.sendToApp(owner.owner.fragment.speedDialIcon6.getTag().toString(), number);
    }
}
