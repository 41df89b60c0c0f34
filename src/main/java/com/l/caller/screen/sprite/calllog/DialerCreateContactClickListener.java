/*
 * Create-contact handler on the add-contact popup, built the same way as the add-to-contact and
 * cancel buttons: animate dialPadContainer, store a new Handler and runnable on the fragment, and
 * post the runnable 10 ms later. The runnable closes the popup and starts the app's own contact
 * form.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Create-contact button: starts the slide-down animation, then 10 ms later opens
 * AddNewContactActivity for the typed number.
 */
class DialerCreateContactClickListener implements View.OnClickListener {
	final DialerAddContactClickListener outer;
	final Dialog dialog;

	DialerCreateContactClickListener(DialerAddContactClickListener dialerAddContactClickListener, Dialog dialog) {
		this.outer = dialerAddContactClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Animation slide = AnimationUtils.loadAnimation(outer.dialer.getActivity().getApplicationContext(), R.anim.down);

		// dialPadContainer was pointed at the popup layout when the popup opened, so it is the
		// popup that slides here.
		outer.dialer.dialPadContainer.startAnimation(slide);
		// The handler and runnable are kept on the fragment, replacing any earlier ones.
		outer.dialer.handler = new Handler();
		outer.dialer.delayedRunnable = new DialerCreateContactRunnable(this);
		outer.dialer.handler.postDelayed(outer.dialer.delayedRunnable, 10);
	}
}
