/*
 * Steps the dialer through the shared list of contact matches, one per tap, and wraps to the first
 * match after the last. For the chosen match it shows the name, number and photo and turns on the
 * speed-dial keys. It works only through the fragment's package-visible contactIndex and
 * pendingIndex fields and its views.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class CallNextListener implements View.OnClickListener {
    final DialerFragment dialerFragment;

    CallNextListener(DialerFragment dialerFragment) {
        this.dialerFragment = dialerFragment;
    }

    @Override
    public void onClick(View v) {
        dialerFragment.hideTapIntro();
        if (ContactSearch.getInstance().getMatches().size() > 0) {
            // With three matches and contactIndex 0, successive taps show matches 0, 1 and 2.
            // After the third tap contactIndex reaches 3, which equals the size, so it resets to 0
            // and the next tap shows match 0 again.
            if (ContactSearch.getInstance().getMatches().size() > dialerFragment.contactIndex) {
                // A pendingIndex of -1 makes the index move one step further before the match is
                // read.
                if (dialerFragment.pendingIndex == -1) {
                    dialerFragment.contactIndex++;
                }
                dialerFragment.currentContact = ContactSearch.getInstance().getMatches().get(dialerFragment.contactIndex);
                dialerFragment.nameTextView.setText(dialerFragment.currentContact.getName());
                dialerFragment.numberTextView.setText(dialerFragment.currentContact.getNumber());
                // Update speed dial
                dialerFragment.setupSpeedDial();
                // Load contact photo
                dialerFragment.loadContactPhoto(dialerFragment.currentContact.getNumber());
                dialerFragment.pendingIndex = dialerFragment.contactIndex;
                dialerFragment.contactIndex++;
                if (ContactSearch.getInstance().getMatches().size() == dialerFragment.contactIndex) {
                    dialerFragment.contactIndex = 0;
                }
            }
        }
    }
}
