package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * The on-screen back button acts like the system back key.
 */
class SyncBackClickListener implements View.OnClickListener {
    final SyncContactPhotos photos;

    SyncBackClickListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        photos.onBackPressed();
    }

}
