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

  CallLogDeleteClickListener(CallLogFragment.CallLogAdapter adapter, Cursor cursor, CallLogFragment.ViewHolder holder, Context context)
  {
    this.adapter = adapter;
    this.cursor = cursor;
    this.holder = holder;
    this.context = context;
  }

  @Override
  public void onClick(View v)
  {
    this.adapter.animateIn = false;
    Cursor cursor = this.cursor;
    // The row's _id is read now: by the time the runnable runs, another tap may have moved the
    // shared cursor or the list's reload closed it.
    cursor.moveToPosition((Integer) this.holder.aboutLayout.getTag());
    cursor.getString(cursor.getColumnIndex("number"));
    Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.push_out_to_right);
    // 0 plays the slide-out once.
    animation.setRepeatCount(0);
    this.holder.deleteLayout.startAnimation(animation);
    // Delete once the slide-out animation has played.
    this.holder.deleteLayout.postDelayed(new CallLogDeleteRunnable(this, cursor.getString(cursor.getColumnIndex("_id"))), 600L);
  }
}
