/*
 * A long press clears the dialer. It empties the number and name fields, sets the search query to
 * null and the match index to 0, and restores the add, dial pad and call-button visuals.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class ClearLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;

	ClearLongClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View v) {
		dialer.numberTextView.setText("");
		dialer.nameTextView.setText("");
		dialer.addButton.setImageDrawable(dialer.resourceHelper.getDrawable("d_add", dialer.resources));
		dialer.resetDialPad();
		ContactSearch.getInstance().setQuery(null);
		dialer.playKeySound("9", dialer.mediaPlayer);
		dialer.contactIndex = 0;
		dialer.resetCallIcon();
		dialer.fadeInCallButton();
		// Returning false leaves the press unconsumed.
		return false;
	}
}
