/*
 * Handles the delete control on a missed-call row. It moves the adapter's cursor to the row's
 * stored position, starts the push-out animation on the row's delete layout and posts a
 * MissedCallDeleteRunnable that carries that row's _ID. The runnable later hides the row, deletes
 * the entry and swaps the adapter's cursor.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Swipes the tapped row out to the right, then deletes its call-log entry once the animation has
 * had time to play.
 */
class MissedCallDeleteClickListener implements View.OnClickListener {
    /**
     * The adapter's cursor, which other rows' listeners also move, so its position is set again on
     * every click.
     */
    final Cursor cursor;
    final AllCallListFragment.ViewHolder holder;
    final Context context;
    final AllCallListFragment.CallLogAdapter adapter;

    MissedCallDeleteClickListener(final AllCallListFragment.CallLogAdapter adapter,
                                final Cursor cursor, final AllCallListFragment.ViewHolder holder,
                                final Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Turned off so that animateRows is false when the list refreshes after the delete.
        adapter.animateRows = false;
        final Cursor tempCursor = cursor;
        // The row's _ID is read now: by the time the runnable runs, another tap may have moved the
        // shared cursor or the list's reload closed it.
        tempCursor.moveToPosition((Integer) holder.positionView.getTag());

        tempCursor.getString(tempCursor
                .getColumnIndex(CallLog.Calls.NUMBER));
        Animation rightSwipe = AnimationUtils.loadAnimation(context, R.anim
                .push_out_to_right);
        // Zero repeats, so the swipe plays once.
        rightSwipe.setRepeatCount(0);
        holder.deleteLayout
                .startAnimation(rightSwipe);

        // The 600 ms delay gives the slide-out time to play before the row is hidden and deleted.
        holder.deleteLayout.postDelayed(new MissedCallDeleteRunnable(this,
                tempCursor.getString(tempCursor.getColumnIndex(CallLog.Calls._ID))), 600);
    }
}
