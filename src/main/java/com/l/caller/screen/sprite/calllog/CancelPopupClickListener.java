/*
 * Handles the popup's cancel button by playing the down animation on the activity's popupLayout.
 * It then posts a CancelDismissRunnable 10 ms later, which only dismisses the dialog it reads back
 * from this listener.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for cancel button click in popup.
 */
class CancelPopupClickListener implements View.OnClickListener {

    private final AddContactPopupListener outer;
    final Dialog dialog;

    CancelPopupClickListener(AddContactPopupListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(outer.activity
                .getApplicationContext(), R.anim.down);
        outer.activity.popupLayout.startAnimation(animation);
        // The dialog field stays package-visible because the runnable reads it.
        new Handler().postDelayed(new CancelDismissRunnable(this), 10);
    }
}
