/*
 * Leave confirmation that ends syncing, clears activities above Starting_Activity through
 * CLEAR_TOP, opens it and slides the sync screen out.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class SyncLeaveConfirmThird implements DialogInterface.OnClickListener
{
    final SyncContactPhotos photos;

	SyncLeaveConfirmThird(SyncContactPhotos photos)
	{
		this.photos = photos;
	}

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
	{

		Intent intent = new Intent(photos.getApplicationContext(), Starting_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Must be false before leaving; otherwise the runnable keeps posting itself every 1600 ms
		// after this screen is gone.
		photos.syncRunning = false;
		photos.startActivity(intent);
		photos.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		dialog.dismiss();
	}
}
