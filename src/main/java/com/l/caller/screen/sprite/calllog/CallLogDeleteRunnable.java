package com.l.caller.screen.sprite.calllog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

/**
 * Runs after the slide-out animation. It hides the row, deletes the entry by _id and reloads the
 * list.
 */
class CallLogDeleteRunnable
  implements Runnable
{
  final CallLogDeleteClickListener parent;
  final String rowId;

  CallLogDeleteRunnable(CallLogDeleteClickListener paramCallLogDeleteClickListener, String paramRowId)
  {
    this.parent = paramCallLogDeleteClickListener;
    this.rowId = paramRowId;
  }

  @Override
  public void run()
  {
    this.parent.holder.deleteLayout.setVisibility(View.GONE);
    // The id was read when the row's strip was tapped.
    String str = this.rowId;
    try
    {
      ContentResolver localContentResolver1 = this.parent.context.getContentResolver();
      Uri localUri1 = Uri.parse("content://call_log/calls");
      if (localContentResolver1 != null) {
        // A failed delete is ignored, and the list is still reloaded below.
        localContentResolver1.delete(localUri1, "_id=?", new String[] { str });
      }
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
    Uri localUri2 = Uri.parse("content://call_log/calls");
    CallLogFragment localCallLogFragment = this.parent.adapter.fragment;
    // The whole call log is re-queried newest first, and the adapter switches to the new cursor.
    localCallLogFragment.sortOrder = "date DESC";
    Cursor localCursor1 = localCallLogFragment.getActivity().getContentResolver().query(localUri2, null, null, null, localCallLogFragment.sortOrder);
    localCallLogFragment.adapter.swapCursor(localCursor1);
  }
}
