/*
 * A long press appends "+" to the number, plays the 0 key's sound and resets the contact index.
 * Returning true keeps a click from also firing.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PlusKeyLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;

	PlusKeyLongClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View v) {
		dialer.numberTextView.setText(dialer.numberTextView.getText() + "+");
		dialer.playKeySound("0", dialer.mediaPlayer);
		dialer.contactIndex = 0;
		return true;
	}
}
