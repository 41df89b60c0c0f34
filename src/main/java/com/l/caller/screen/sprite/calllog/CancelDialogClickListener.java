/*
 * Dialog button handler for the add-contact screen that cancels the dialog, which also fires the
 * dialog's cancel listener if one is set.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;

class CancelDialogClickListener implements
        DialogInterface.OnClickListener {

    final AddNewContactActivity activity;

    CancelDialogClickListener(AddNewContactActivity addNewContactActivity) {
        activity = addNewContactActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
