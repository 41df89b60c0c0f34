/*
 * Handles a tap on the popup's root layout by playing the down animation on the activity's
 * popupLayout. It then posts a DismissPopupRunnable 10 ms later, which dismisses the dialog it
 * reads back from this listener.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for popup background click.
 */
class PopupBackgroundClickListener implements View.OnClickListener {

    private final AddContactPopupListener outer;
    final Dialog dialog;

    PopupBackgroundClickListener(AddContactPopupListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(outer.activity
                .getApplicationContext(), R.anim.down);
        outer.activity.popupLayout.startAnimation(animation);
        // The short delay lets the animation begin before dismiss removes the window along with
        // the panel.
        new Handler().postDelayed(new DismissPopupRunnable(this), 10);
    }
}
