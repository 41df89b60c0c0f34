/*
 * Completes an always-ask call. The tapped list position (0 for SIM 1, 1 for SIM 2) is applied as
 * the slot through SimHelper and both slot extras, then the prepared call intent is started.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.DialogInterface;
import android.content.Intent;

class SimChoiceClickListener implements DialogInterface.OnClickListener {
	private final DialButtonClickListener outer;
	private final Intent intent;

	SimChoiceClickListener(DialButtonClickListener outer, Intent intent) {
		this.outer = outer;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new SimHelper().applySimSlot(intent, which);
		intent.putExtra("com.android.phone.extra.slot", which);
		intent.putExtra("simSlot", which);
		outer.dialer.startActivity(intent);
	}
}
