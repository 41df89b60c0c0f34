package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Removes a phone row and its divider from the new-contact form and lowers rowIndex once per
 * removed view, so each click takes 2 off it.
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
		popup.activity.fieldsLayout.removeView(layout);
		popup.activity.rowIndex--;
		popup.activity.fieldsLayout.removeView(view);
		popup.activity.rowIndex--;
	}
}
