package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Deletes one call-log entry after its row slides out.
 */
class CallLogDeleteClickListener
  implements View.OnClickListener
{
  final CallLogFragment.CallLogAdapter adapter;
  final Cursor cursor;
  final CallLogFragment.ViewHolder holder;
  final Context context;

  CallLogDeleteClickListener(CallLogFragment.CallLogAdapter paramCallLogAdapter, Cursor paramCursor, CallLogFragment.ViewHolder paramViewHolder, Context paramContext)
  {
    this.adapter = paramCallLogAdapter;
    this.cursor = paramCursor;
    this.holder = paramViewHolder;
    this.context = paramContext;
  }

  @Override
  public void onClick(View paramView)
  {
    this.adapter.animateIn = false;
    Cursor localCursor = this.cursor;
    // The row's _id is read now: by the time the runnable runs, another tap may have moved the
    // shared cursor or the list's reload closed it.
    localCursor.moveToPosition((Integer) this.holder.aboutLayout.getTag());
    localCursor.getString(localCursor.getColumnIndex("number"));
    Animation localAnimation = AnimationUtils.loadAnimation(this.context, R.anim.push_out_to_right);
    // 0 plays the slide-out once.
    localAnimation.setRepeatCount(0);
    this.holder.deleteLayout.startAnimation(localAnimation);
    // Delete once the slide-out animation has played.
    this.holder.deleteLayout.postDelayed(new CallLogDeleteRunnable(this, localCursor.getString(localCursor.getColumnIndex("_id"))), 600L);
  }
}
