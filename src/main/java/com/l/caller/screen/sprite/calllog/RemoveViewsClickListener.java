package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Removes a pair of views from the dialer's container and lowers rateDialog once per removed view,
 * so each click takes 2 off it.
 */
class RemoveViewsClickListener implements View.OnClickListener {
	private final AddPhoneRowClickListener popup;
	private final LinearLayout layout;
	private final View view;

	RemoveViewsClickListener(AddPhoneRowClickListener popup, LinearLayout layout, View view) {
		this.popup = popup;
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		popup.activity.dialPadContainer.removeView(layout);
		popup.activity.rateDialog--;
		popup.activity.dialPadContainer.removeView(view);
		popup.activity.rateDialog--;
	}
}
