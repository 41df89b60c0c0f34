/*
 * On a long press, copies the number field's text to the system clipboard and shows a short toast
 * naming what was copied.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class CopyNumberLongClickListener implements View.OnLongClickListener {
	private final DialerFragment dialer;

	CopyNumberLongClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onLongClick(View v) {
		// Honeycomb and later use the ClipData clipboard API with the label "number". Older
		// releases fall back to the deprecated text clipboard, which the suppression annotation
		// covers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) dialer.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("number", dialer.numberTextView.getText().toString());
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) dialer.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(dialer.numberTextView.getText().toString());
		}
		Toast.makeText(dialer.hostActivity, dialer.numberTextView.getText().toString() + " copied", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
