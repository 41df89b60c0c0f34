/*
 * Shows or hides the dialer's add buttons as the number field switches between empty and
 * non-empty. textState (0 hidden, 1 shown) makes each show or hide run once per change instead of
 * on every keystroke.
 */
package com.l.caller.screen.sprite.calllog;

import android.text.Editable;
import android.text.TextWatcher;

class DialerTextWatcher implements TextWatcher {
	private final DialerFragment dialer;

	DialerTextWatcher(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (dialer.numberTextView.getText().toString().length() > 0) {
			if (dialer.textState == 0) {
				dialer.showAddButtons();
				dialer.textState = 1;
			}
		} else if ((dialer.numberTextView.getText().toString().length() == 0) && dialer.textState == 1) {
			dialer.hideAddButtonsAnimated();
			dialer.textState = 0;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
