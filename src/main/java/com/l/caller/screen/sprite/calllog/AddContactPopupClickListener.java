/*
 * Handles a click in a dialog owned by DialerAddContactClickListener. It plays the down animation
 * on the dialer's dial pad, then dismisses the dialog 10 ms later through
 * AddContactPopupDismissRunnable, keeping the handler and runnable on the dialer.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AddContactPopupClickListener implements View.OnClickListener {
	private final DialerAddContactClickListener outer;
	final Dialog dialog;

	AddContactPopupClickListener(DialerAddContactClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Animation slide = AnimationUtils.loadAnimation(outer.dialer.getActivity().getApplicationContext(), R.anim.down);

		outer.dialer.dialPadContainer.startAnimation(slide);
		// A new Handler replaces any earlier one stored on the dialer. It is bound to the looper
		// of the thread handling the click.
		outer.dialer.handler = new Handler();
		outer.dialer.delayedRunnable = new AddContactPopupDismissRunnable(this);
		outer.dialer.handler.postDelayed(outer.dialer.delayedRunnable, 10);
	}
}
