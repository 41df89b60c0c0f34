package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Removes a phone row and its divider from the new-contact form and lowers rowIndex once per
 * removed view, so each click takes 2 off it.
 */
class RemoveViewsClickListener implements View.OnClickListener {
	private final AddPhoneRowClickListener owner;
	private final LinearLayout row;
	private final View divider;

	RemoveViewsClickListener(AddPhoneRowClickListener owner, LinearLayout row, View divider) {
		this.owner = owner;
		this.row = row;
		this.divider = divider;
	}

	@Override
	public void onClick(View v) {
		owner.activity.fieldsLayout.removeView(row);
		owner.activity.rowIndex--;
		owner.activity.fieldsLayout.removeView(divider);
		owner.activity.rowIndex--;
	}
}
