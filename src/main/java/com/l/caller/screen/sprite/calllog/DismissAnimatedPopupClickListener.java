/*
 * Starts the down animation on the fragment's dialogView when clicked, then posts
 * DismissAnimatedPopupRunnable with a 10 ms delay.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Same slide-down and deferred dismissal as DismissAnimatedClickListener, but posts
 * DismissAnimatedPopupRunnable.
 */
class DismissAnimatedPopupClickListener implements View.OnClickListener {
    private final AllCallListFragment fragment;
    /**
     * Package-visible so the posted runnable, which receives this listener, can reach the dialog.
     */
    final Dialog dialog;

    DismissAnimatedPopupClickListener(final AllCallListFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity()
                .getApplicationContext(), R.anim.down);
        fragment.dialogView.startAnimation(animation);
        // The Handler binds to the calling thread's Looper, the main thread for click callbacks,
        // so the runnable runs there.
        new Handler().postDelayed(new DismissAnimatedPopupRunnable(this), 10);
    }
}
