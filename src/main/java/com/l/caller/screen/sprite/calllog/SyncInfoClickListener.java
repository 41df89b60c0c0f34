/*
 * Opens the sync information alert with the theme's contact-detail icon and keeps at most one such
 * alert. An alert already showing is dismissed before the new one is stored in infoDialog, and
 * infoDialogShown records the display.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.view.View;

class SyncInfoClickListener implements View.OnClickListener {
    final SyncContactPhotos photos;

    SyncInfoClickListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(photos, android.R.style.Theme_Material_Dialog_Alert);

        builder.setMessage(photos.getResources().getString(R.string.sync_info));
        builder.setPositiveButton("Ok", new SyncInfoOkListener(this));
        builder.setIcon(photos.themeResolver.getDrawable("contactdetailicon", photos.themeResources));
        // Any exception while building or showing is swallowed, which leaves infoDialog and
        // infoDialogShown as they were before the failing step.
        try {
            if (photos.infoDialog != null && photos.infoDialog.isShowing()) {
                photos.infoDialog.dismiss();
            }
            photos.infoDialog = builder.show();
            photos.infoDialog.show();
            photos.infoDialogShown = true;
        } catch (Exception e) {
        }

    }
}
