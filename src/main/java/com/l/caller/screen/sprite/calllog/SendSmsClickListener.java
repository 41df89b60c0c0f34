/*
 * One object is both the settings row's listener and the dialog's Save listener: the row tap loads
 * the prefs and builds the text field, and the Save tap reads them.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * Edits the auto-reply text ("call" file, "dangerString") that the incoming call screen offers
 * when a call is declined by message.
 */
class SendSmsClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final SettingsFragment fragment;
	/**
	 * Set in the row click and read in the dialog click, so Save only works after the row tap that
	 * opened the dialog.
	 */
	SharedPreferences callPrefs;
	EditText replyText;

	SendSmsClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		callPrefs = fragment.getActivity().getSharedPreferences("call", Context.MODE_PRIVATE);
		replyText = new EditText(fragment.getActivity());
		// With no saved text, the field starts with the default busy reply.
		replyText.setText(callPrefs.getString("dangerString", "Sorry, I am Busy. Call back Later!"));
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle(fragment.themeHelper.getString("auto_reply_text", fragment.themeResources))
				.setView(replyText)
				.setPositiveButton("Save", this)
				.setNegativeButton("Cancel", null)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saved exactly as typed, even when empty; Cancel has no listener and saves nothing.
		callPrefs.edit().putString("dangerString", replyText.getText().toString()).commit();
	}
}
