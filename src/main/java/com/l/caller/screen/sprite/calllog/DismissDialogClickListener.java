/*
 * Closes the dialer's popupWindow when the view this listener is attached to is clicked.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final DialerFragment dialer;

	DismissDialogClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void onClick(View v) {
		dialer.popupWindow.dismiss();
	}
}
