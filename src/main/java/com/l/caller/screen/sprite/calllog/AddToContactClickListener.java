/*
 * Handles the add-to-existing-contact button by playing the down animation on the activity's
 * popupLayout. It then posts an AddToContactRunnable 10 ms later, which reads dialog and outer
 * back from this listener.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for add to contact button click in popup.
 */
class AddToContactClickListener implements View.OnClickListener {

    final AddContactPopupListener outer;
    final Dialog dialog;

    AddToContactClickListener(AddContactPopupListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(outer.activity
                .getApplicationContext(), R.anim.down);
        outer.activity.popupLayout.startAnimation(animation);
        // new Handler() binds to the looper of the calling thread, the UI thread for a click, so
        // the runnable runs there.
        new Handler().postDelayed(new AddToContactRunnable(this), 10);
    }
}
