/*
 * Each long press steps one contact back through the current search matches. It fills the name and
 * number fields, speed-dial setup and photo from the chosen match.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class RedialLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;

	RedialLongClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View v) {
		if (ContactSearch.getInstance().getMatches().size() > 0) {
			// If contactIndex is at or beyond the match count, it resets to 0 and this press shows
			// nothing.
			if (ContactSearch.getInstance().getMatches().size() > dialer.contactIndex) {
				// Step back through the matches, wrapping around to the last one
				if (dialer.pendingIndex > 0) {
					// A pendingIndex above 0 is used once, landing on the entry before it, and is
					// then cleared to -1.
					dialer.contactIndex = dialer.pendingIndex - 1;
					dialer.pendingIndex = -1;
				} else {
					// With 3 matches and contactIndex 0, the index becomes -1 and wraps to 2, then
					// goes to 1 and 0 on later presses.
					dialer.contactIndex = dialer.contactIndex - 1;
					if (dialer.contactIndex < 0) {
						dialer.contactIndex = ContactSearch.getInstance().getMatches().size() - 1;
					}
				}
				dialer.currentContact = ContactSearch.getInstance().getMatches().get(dialer.contactIndex);
				dialer.nameTextView.setText(dialer.currentContact.getName());
				dialer.numberTextView.setText(dialer.currentContact.getNumber());
				dialer.setupSpeedDial();
				dialer.loadContactPhoto(dialer.currentContact.getNumber());
			} else {
				dialer.contactIndex = 0;
			}
		}
		return true;
	}
}
