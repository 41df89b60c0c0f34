/*
 * Dismisses the dialog held by the AddContactPopupClickListener that posted it, once a handler
 * runs it.
 */
package com.l.caller.screen.sprite.calllog;

class AddContactPopupDismissRunnable implements Runnable {
	private final AddContactPopupClickListener outer;

	AddContactPopupDismissRunnable(AddContactPopupClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.dialog.dismiss();
	}
}
