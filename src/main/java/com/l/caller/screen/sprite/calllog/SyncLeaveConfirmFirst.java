/*
 * Confirms leaving the sync screen. It returns to Starting_Activity with CLEAR_TOP, so activities
 * above an existing instance are removed, and plays a hold/slide-out transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class SyncLeaveConfirmFirst implements DialogInterface.OnClickListener {
    final SyncContactPhotos photos;

    SyncLeaveConfirmFirst(SyncContactPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(photos.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Cleared before navigating so SyncPhotoRunnable stops reposting; a step already posted
        // still runs once, then stops.
        photos.syncRunning = false;
        photos.startActivity(intent);
        photos.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
}
