/*
 * Does one step of the photo sync loop per run. It starts a PhotoSyncTask for the contact at
 * syncIndex with its photo source, advances the index, and reposts itself 1600 ms later while
 * syncRunning is set and contacts remain.
 */
package com.l.caller.screen.sprite.calllog;

class SyncPhotoRunnable implements Runnable {
    final SyncContactPhotos photos;

    SyncPhotoRunnable(SyncContactPhotos photos) {
        this.photos = photos;
    }

    @Override
    public void run() {
        // Requires syncIndex to be below contactIds.size(). The task receives syncIndex + 1, so
        // the first contact is passed as 1.
        photos.new PhotoSyncTask(photos.syncProgress, photos.contactIds.get(photos.syncIndex), photos.lookupContact(photos.contactIds.get(photos.syncIndex), photos), photos.syncIndex + 1).execute(new String[]{photos.photoSources.get(photos.syncIndex)});
        // Incremented before the check; with 3 contacts, the third run leaves syncIndex at 3 and
        // posts nothing more.
        photos.syncIndex++;
        // keep scheduling the next contact while syncing is active
        if (photos.syncRunning && photos.syncIndex < photos.contactIds.size()) {
            photos.syncHandler.postDelayed(this, 1600L);
        }
    }

}
