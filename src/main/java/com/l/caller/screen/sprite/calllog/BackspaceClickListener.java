/*
 * Removes the last character from the dialer's number field and refreshes the contact name shown
 * for what remains.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class BackspaceClickListener implements View.OnClickListener {
	private final DialerFragment dialer;

	BackspaceClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void onClick(View v) {
		String enteredNumber = dialer.numberTextView.getText().toString();
		dialer.contactIndex = 0;
		dialer.addButton.setImageDrawable(dialer.resourceHelper.getDrawable("d_add", dialer.resources));
		dialer.resetDialPad();
		// On an empty field only the reset steps above run: the contact index goes to 0 and the
		// add image and dial pad are restored, with no sound.
		if (enteredNumber.length() >= 1) {
			String newField = enteredNumber.substring(0, enteredNumber.length() - 1);
			dialer.numberTextView.setText(newField);
			dialer.playKeySound("9", dialer.mediaPlayer);
			// Removing the last character clears the search query and the name. Otherwise the
			// first match for the shorter number, if any, supplies the name; with no match the
			// name text stays as it was.
			if (newField.length() == 0) {
				dialer.nameTextView.setText("");
				ContactSearch.getInstance().setQuery(null);
			} else {
				ContactSearch.getInstance().setQuery(newField);
				if (ContactSearch.getInstance().getMatches().size() > 0) {
					ContactMatch current = ContactSearch.getInstance().getMatches().get(0);
					dialer.nameTextView.setText(current.getName());
				}
			}
			dialer.resetCallIcon();
		}
	}
}
