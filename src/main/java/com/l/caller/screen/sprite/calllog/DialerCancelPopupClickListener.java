/*
 * Cancel handler on the add-contact popup: it animates dialPadContainer, then posts
 * CancelPopupDismissRunnable through a new Handler on the current thread, so the dialog closes
 * just after the slide starts and no contact action is taken.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Cancel button: starts the slide-down animation, then dismisses the popup 10 ms later with no
 * other action.
 */
class DialerCancelPopupClickListener implements View.OnClickListener {
	private final DialerAddContactClickListener outer;
	final Dialog dialog;

	DialerCancelPopupClickListener(DialerAddContactClickListener dialerAddContactClickListener, Dialog dialog) {
		this.outer = dialerAddContactClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Animation slide = AnimationUtils.loadAnimation(outer.dialer.getActivity().getApplicationContext(), R.anim.down);

		outer.dialer.dialPadContainer.startAnimation(slide);
		// The handler and runnable are kept on the fragment, replacing any earlier ones.
		outer.dialer.handler = new Handler();
		// Like the sibling buttons, this overwrites dialer.delayedRunnable, so the fragment only
		// holds the most recently posted runnable.
		outer.dialer.delayedRunnable = new CancelPopupDismissRunnable(this);
		outer.dialer.handler.postDelayed(outer.dialer.delayedRunnable, 10);
	}
}
