/*
 * Deferred step of the create-contact button: it dismisses the popup, opens AddNewContactActivity
 * with the saved number under "number", resets contactIndex and sets the entry transition.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;

class DialerCreateContactRunnable implements Runnable {
	private final DialerCreateContactClickListener outer;

	DialerCreateContactRunnable(DialerCreateContactClickListener createContactClickListener) {
		this.outer = createContactClickListener;
	}

	@Override
	public void run() {
		// The popup is dismissed before the new activity starts.
		outer.dialog.dismiss();
		Intent i = new Intent(outer.outer.dialer.getActivity(), AddNewContactActivity.class);
		// This is the number captured when the popup opened, not the field's current text.
		i.putExtra("number", outer.outer.dialer.enteredNumber + "");
		outer.outer.dialer.startActivity(i);
		// Reset to 0, matching the add-to-contact path.
		outer.outer.dialer.contactIndex = 0;
		// The enter animation must follow startActivity to apply to this transition.
		outer.outer.dialer.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
	}
}
