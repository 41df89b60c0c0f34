/*
 * Deferred step of the add-to-contact button: it closes the popup, resets the dialer's
 * contactIndex and hands the number captured when the popup opened to the system insert-or-edit
 * screen.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.provider.ContactsContract;

class DialerAddToContactRunnable implements Runnable {
	private final DialerAddToContactClickListener outer;

	DialerAddToContactRunnable(DialerAddToContactClickListener dialerAddToContactClickListener) {
		this.outer = dialerAddToContactClickListener;
	}

	@Override
	public void run() {
		outer.dialog.dismiss();
		// Reset to 0 here, just as on the create-contact path.
		outer.outer.dialer.contactIndex = 0;
		// ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
		// or create one, prefilled with the phone number.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, outer.outer.dialer.enteredNumber);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		outer.outer.dialer.startActivity(intent);
	}
}
