/*
 * Handles the popup's create-contact button by playing the down animation on the activity's
 * popupLayout. It then posts a CreateContactRunnable 10 ms later, which opens the in-app
 * new-contact screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Listener for create contact button click in popup.
 */
class CreateContactClickListener implements View.OnClickListener {

    final AddContactPopupListener outer;
    final Dialog dialog;

    CreateContactClickListener(AddContactPopupListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(outer.activity
                .getApplicationContext(), R.anim.down);
        outer.activity.popupLayout.startAnimation(animation);
        // Both dialog and outer are package-visible because the runnable reads them back from this
        // listener.
        new Handler().postDelayed(new CreateContactRunnable(this), 10);
    }
}
