/*
 * Runs the contact search on the current number field. When something matches, it shows the first
 * match's name and loads its photo; with no match, the name and photo are left unchanged.
 */
package com.l.caller.screen.sprite.calllog;

import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class NumberSearchRunnable implements Runnable {
	private final DialerFragment dialer;

	NumberSearchRunnable(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void run() {
		String number = dialer.numberTextView.getText().toString();
		ContactSearch.getInstance().setQuery(number);
		if (ContactSearch.getInstance().getMatches().size() > 0) {
			ContactMatch current = ContactSearch.getInstance().getMatches().get(0);
			dialer.nameTextView.setText(current.getName());
			dialer.loadContactPhoto(current.getNumber());
		}
	}
}
