/*
 * Dialog button handler that closes the dialog it is attached to, whatever button index it
 * receives; nothing on the photos screen changes.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;

class SyncDismissListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos photos;

    SyncDismissListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
