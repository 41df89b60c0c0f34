/*
 * Plays the slide-down animation on the dialog's panel, then posts the dismissal to a handler so
 * it runs after a short delay.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Cancel in the clear-log dialog: slides the panel down and dismisses the dialog 10 ms later.
 */
class PopupCancelClickListener implements View.OnClickListener {
    private final CallLogFragment fragment;
    private final Dialog dialog;

    PopupCancelClickListener(final CallLogFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.popupLayout.startAnimation(AnimationUtils.loadAnimation(
                fragment.getActivity().getApplicationContext(), R.anim.down));
        // A Handler created here binds to the calling thread's looper; onClick runs on the UI
        // thread, so dismiss runs there too. With only 10 ms, the dialog closes almost at once and
        // the slide is barely seen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 10);
    }
}
