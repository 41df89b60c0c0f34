/*
 * Leave-confirmation handler that stops the photo sync loop and goes back to Starting_Activity
 * with CLEAR_TOP and the slide-out animation.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class SyncLeaveConfirmSecond implements DialogInterface.OnClickListener
{
    final SyncContactPhotos photos;

	SyncLeaveConfirmSecond(SyncContactPhotos photos)
	{
		this.photos = photos;
	}

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
	{
		Intent intent = new Intent(photos.getApplicationContext(), Starting_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With syncRunning false, SyncPhotoRunnable finishes its current step but schedules no
		// further contacts.
		photos.syncRunning = false;
		photos.startActivity(intent);
		photos.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		dialog.dismiss();
    }
}
