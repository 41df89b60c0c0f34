/*
 * On a long press of a digit key, loads the stored speed-dial number into the dialer and looks up
 * its contact.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

/**
 * digit is the long-pressed key; its text is the lookup key in "speeddialpref", whose value is
 * the number loaded into the field.
 */
class SpeedDialLoadLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;
	private final String digit;

	SpeedDialLoadLongClickListener(DialerFragment dialer, String digit) {
		this.dialer = dialer;
		this.digit = digit;
	}

	@Override
	public boolean onLongClick(View v) {
		// The fetched preferences object is stored on the dialer, replacing what it held before.
		dialer.speedDialPrefs = dialer.getActivity().getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);
		String speedNumber = dialer.speedDialPrefs.getString(digit, "");
		// An unset key returns the empty default, which shows the setup hint instead of loading a
		// number.
		if (speedNumber != "") {
			dialer.numberTextView.setText(speedNumber);
			ContactSearch.getInstance().setQuery(speedNumber);
			// On a match, the name, photo and speed-dial buttons reflect the contact. Otherwise
			// the name, add button, dial pad and call icon go back to their defaults.
			if (ContactSearch.getInstance().getMatches().size() > 0) {
				ContactMatch current = ContactSearch.getInstance().getMatches().get(0);
				dialer.nameTextView.setText(current.getName());
				dialer.loadContactPhoto(speedNumber);
				dialer.setupSpeedDial();
			} else {
				dialer.resetDialPad();
				dialer.nameTextView.setText("");

				dialer.addButton.setImageDrawable(dialer.resourceHelper.getDrawable("d_add", dialer.resources));
				dialer.resetCallIcon();
			}
		} else {
			Toast.makeText(dialer.getActivity(), "Tap & Hold # to Setup Speed Dial", Toast.LENGTH_SHORT).show();
		}
		// contactIndex is reset in every case, so a later redial long press works through the new
		// match list.
		dialer.contactIndex = 0;
		return true;
	}
}
