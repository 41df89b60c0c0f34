/*
 * On a click, deletes call-log entries through CallLogDeleter, starts the down animation on the
 * fragment's dialogView, and 10 ms later runs ClearCallLogRunnable to dismiss the dialog and
 * reload the list.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClearCallLogClickListener implements View.OnClickListener {
    /**
     * Package-visible so ClearCallLogRunnable can read the dialog and fragment through this
     * listener.
     */
    final Dialog dialog;
    final AllCallListFragment fragment;

    ClearCallLogClickListener(final AllCallListFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new CallLogDeleter().deleteCallLog(fragment.getActivity().getBaseContext().getContentResolver(), null);
        Animation animation = AnimationUtils.loadAnimation(
                fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.dialogView.startAnimation(animation);
        new Handler().postDelayed(new ClearCallLogRunnable(this), 10);
    }
}
