/*
 * Handles the dialer's add-contact button. It saves the typed number on the DialerFragment, checks
 * through ContactLookup whether that number already has a name, and only for an unknown number
 * builds a dialog from R.layout.addcontactpopup. The popup's buttons get listeners that hold this
 * object and the dialog, reaching the fragment through dialer. All of them share
 * dialer.dialPadContainer, handler and delayedRunnable, so the last button tapped decides which
 * runnable the fragment holds.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Opens a full-screen popup offering to create a contact or add the typed number to an existing
 * one.
 */
class DialerAddContactClickListener implements View.OnClickListener {
	final DialerFragment dialer;

	DialerAddContactClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void onClick(View v) {
		// Captured here; the popup's runnables use this value rather than re-reading the field.
		dialer.enteredNumber = dialer.numberTextView.getText().toString();
		String returnedName = ContactLookup.getContactName(dialer.hostActivity, dialer.enteredNumber);

		// Only offer the add-contact popup for numbers that are not saved yet
		if (returnedName == "") {
			// The dialog takes the host activity as its context, so it belongs to that activity's
			// window.
			final Dialog dialog = new Dialog(dialer.hostActivity);
			// requestWindowFeature must be called before setContentView, which is the order kept
			// here.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.addcontactpopup);
			Window window = dialog.getWindow();
			// Full screen, no dimming and a transparent background, so only the popup layout shows
			// over the dialer.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			RelativeLayout popupBackground = (RelativeLayout) dialog.findViewById(R.id.rela_popup);
			// Repoints dialPadContainer at the popup layout; every popup button animates this
			// field, so it must be set before they can run.
			dialer.dialPadContainer = (LinearLayout) dialog.findViewById(R.id.pop_lin);
			// Called after the repoint, so any use of dialPadContainer inside animateUp acts on
			// the popup layout.
			dialer.animateUp();
			Button createContact = (Button) dialog.findViewById(R.id.createcontact);
			Button addToContact = (Button) dialog.findViewById(R.id.addtocontact);
			Button cancel = (Button) dialog.findViewById(R.id.btnCancel);

			dialog.show();

			// Tapping the popup background outside the buttons closes it the same way as cancel.
			popupBackground.setOnClickListener(new AddContactPopupClickListener(this, dialog));

			// Each listener keeps this object and the dialog, so it can reach the fragment and
			// dismiss this same popup.
			createContact.setOnClickListener(new DialerCreateContactClickListener(this, dialog));
			addToContact.setOnClickListener(new DialerAddToContactClickListener(this, dialog));
			cancel.setOnClickListener(new DialerCancelPopupClickListener(this, dialog));
		}
	}
}
