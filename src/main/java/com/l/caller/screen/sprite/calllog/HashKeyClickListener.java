/*
 * Appends the clicked view's tag, turned into text by string concatenation, to the number field
 * and plays the hash key sound. Unlike digit keys, no contact search runs.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class HashKeyClickListener implements View.OnClickListener {
	private final DialerFragment dialer;

	HashKeyClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void onClick(View v) {
		String text = v.getTag() + "";
		dialer.numberTextView.setText(dialer.numberTextView.getText() + text);
		dialer.playKeySound("hash", dialer.mediaPlayer);
		dialer.contactIndex = 0;
	}
}
