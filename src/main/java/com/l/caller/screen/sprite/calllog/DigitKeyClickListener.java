/*
 * Handles a tap on one numeric dialer key, found by index in dialButtons. When the key is tagged
 * "empty", it appends the digit, searches contacts on the whole field and shows the first match's
 * name. Any other tag goes to launchApp.
 */
package com.l.caller.screen.sprite.calllog;

import android.text.TextUtils;
import android.view.View;
import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class DigitKeyClickListener implements View.OnClickListener {
	private final DialerFragment dialer;
	private final int index;
	private final String digit;

	/**
	 * index selects this key's entry in dialButtons; digit is both the text appended and the name
	 * passed to playKeySound.
	 */
	DigitKeyClickListener(DialerFragment dialer, int index, String digit) {
		this.dialer = dialer;
		this.index = index;
		this.digit = digit;
	}

	@Override
	public void onClick(View v) {
		// A key tagged "empty" types its digit; otherwise the tag names an app to launch
		if (dialer.dialButtons[index].getTag().toString().equals("empty")) {
			dialer.tapCount++;
			// The tap intro shows for tapCount values 2 through 9, so it stops appearing after
			// the ninth digit typed.
			if (dialer.tapCount < 10 && dialer.tapCount >= 2) {
				dialer.showTapIntro();
			}
			// The field is kept to one line, ellipsized at the end, as digits build up.
			dialer.numberTextView.setText(dialer.numberTextView.getText() + digit);
			dialer.numberTextView.setEllipsize(TextUtils.TruncateAt.END);
			dialer.numberTextView.setSingleLine(true);
			ContactSearch.getInstance().setQuery(dialer.numberTextView.getText().toString());
			if (ContactSearch.getInstance().getMatches().size() > 0) {
				ContactMatch current = ContactSearch.getInstance().getMatches().get(0);
				dialer.nameTextView.setText(current.getName());
			} else {
				// With no match, the name is blanked and the add button, dial pad and call icon
				// return to their defaults.
				dialer.nameTextView.setText("");
				dialer.addButton.setImageDrawable(dialer.resourceHelper.getDrawable("d_add", dialer.resources));
				dialer.resetDialPad();
				dialer.resetCallIcon();
			}
			dialer.playKeySound(digit, dialer.mediaPlayer);
			// With contactIndex at 0, the next redial long press steps back from 0 and wraps to
			// the last match of this query.
			dialer.contactIndex = 0;
		} else {
			dialer.selectedApp = dialer.dialButtons[index].getTag().toString();
			dialer.launchApp(dialer.selectedApp);
		}
	}
}
