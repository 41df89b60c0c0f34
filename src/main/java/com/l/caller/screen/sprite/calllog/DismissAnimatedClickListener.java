/*
 * Plays the down animation on the fragment's dialogView when clicked and, 10 ms later, runs
 * DismissDialogRunnable to close the dialog.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DismissAnimatedClickListener implements View.OnClickListener {
    /**
     * Package-visible because DismissDialogRunnable reads it through this listener.
     */
    final Dialog dialog;
    private final AllCallListFragment fragment;

    DismissAnimatedClickListener(final AllCallListFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity()
                .getApplicationContext(), R.anim.down);
        fragment.dialogView.startAnimation(animation);
        // The Handler binds to the calling thread's Looper, the main thread for click callbacks,
        // so the dismissal runs there.
        new Handler().postDelayed(new DismissDialogRunnable(this), 10);
    }
}
