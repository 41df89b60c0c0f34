/*
 * Dismisses the dialog held by the DialerCancelPopupClickListener that created it, when a handler
 * runs it.
 */
package com.l.caller.screen.sprite.calllog;

class CancelPopupDismissRunnable implements Runnable {
	private final DialerCancelPopupClickListener outer;

	CancelPopupDismissRunnable(DialerCancelPopupClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.dialog.dismiss();
	}
}
