/*
 * A long press opens SpeedDialActivity with the slide-in transition. Returning false leaves the
 * press unconsumed, so a click may still arrive on release.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

class SpeedDialLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;

	SpeedDialLongClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View v) {
		final Intent intent = new Intent(dialer.hostActivity, SpeedDialActivity.class);
		dialer.startActivity(intent);
		dialer.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
		return false;
	}
}
