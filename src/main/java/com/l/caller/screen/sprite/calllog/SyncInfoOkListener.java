/*
 * The info alert's Ok handler only dismisses the dialog; infoDialogShown keeps the value the
 * opening listener set.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;

class SyncInfoOkListener implements DialogInterface.OnClickListener {
    final SyncInfoClickListener parent;

    SyncInfoOkListener(SyncInfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
