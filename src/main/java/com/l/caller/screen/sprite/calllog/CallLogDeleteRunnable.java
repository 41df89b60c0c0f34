/*
 * Runs after the delete animation. It hides the row's delete strip, removes the call-log entry
 * with the stored _id, then reloads the whole call log newest first into the fragment's adapter.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;

class CallLogDeleteRunnable
  implements Runnable
{
  final CallLogDeleteClickListener parent;
  final String rowId;

  CallLogDeleteRunnable(CallLogDeleteClickListener parent, String rowId)
  {
    this.parent = parent;
    this.rowId = rowId;
  }

  @Override
  public void run()
  {
    this.parent.holder.deleteLayout.setVisibility(View.GONE);
    // The id was read when the row's strip was tapped.
    try
    {
      ContentResolver contentResolver = this.parent.context.getContentResolver();
      Uri callsUri = Uri.parse("content://call_log/calls");
      if (contentResolver != null) {
        // A failure here, or a null resolver, is swallowed. The reload below still runs, so the
        // list shows whatever the provider now holds.
        contentResolver.delete(callsUri, "_id=?", new String[] { this.rowId });
      }
    }
    catch (Exception e)
    {
      e.getMessage();
    }
    Uri callsUri = Uri.parse("content://call_log/calls");
    CallLogFragment fragment = this.parent.adapter.fragment;
    fragment.sortOrder = "date DESC";
    fragment.adapter.swapCursor(fragment.getActivity().getContentResolver().query(callsUri, null, null, null, fragment.sortOrder));
  }
}
