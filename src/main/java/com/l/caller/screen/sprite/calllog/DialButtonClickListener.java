/*
 * Handles the call button. With an empty field it recalls the last dialed number from settings and
 * shows its first contact match. With a number typed it saves that number as the last dialed,
 * clears the fields and starts an ACTION_CALL intent. The SIM slot tagged on the intent depends on
 * preference keys that the dual-SIM setup listeners write.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

class DialButtonClickListener implements View.OnClickListener {
	final DialerFragment dialer;

	DialButtonClickListener(DialerFragment dialer) {
		this.dialer = dialer;
	}

	@Override
	public void onClick(View v) {
		dialer.contactIndex = 0;
		dialer.resetDialPad();
		// The number is trimmed, so a field holding only spaces counts as empty.
		String number = dialer.numberTextView.getText().toString().trim();
		String recentNumber = dialer.settingsPrefs.getString("lastdialednumber", "");
		// Nothing typed yet: fill in the last dialed number instead of calling
		if (number.isEmpty()) {
			if (recentNumber != "") {
				dialer.numberTextView.setText(recentNumber);
				ContactSearch.getInstance().setQuery(recentNumber);
				if (ContactSearch.getInstance().getMatches().size() > 0) {
					ContactMatch current = ContactSearch.getInstance().getMatches().get(0);
					dialer.loadContactPhoto(current.getNumber());
					dialer.setupSpeedDial();
					dialer.nameTextView.setText(current.getName());
				} else {
					dialer.nameTextView.setText("");
				}
			}
		}
		// number still holds the value read before the recall above. After the last dialed number
		// is filled in, this block is skipped and a second press is needed to place the call.
		if (!number.equals("")) {
			SharedPreferences.Editor editor = dialer.settingsPrefs.edit();
			editor.putString("lastdialednumber", number);
			editor.commit();
			dialer.nameTextView.setText("");
			dialer.numberTextView.setText("");
			dialer.resetCallIcon();
			dialer.fadeInCallButton();
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// Uri.encode escapes characters that would break the tel: URI; for example "*123#"
			// becomes "*123%23".
			callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
			// The flags are re-read on every dial, so choices made on the setup screen apply to
			// the next call.
			dialer.dualSimEnabled = dialer.settingsPrefs.getBoolean("offondualsimservice", false);
			dialer.alwaysAsk = dialer.settingsPrefs.getBoolean("offonalwaysask", false);
			dialer.sim1Enabled = dialer.settingsPrefs.getBoolean("offonsim1", false);
			dialer.sim2Enabled = dialer.settingsPrefs.getBoolean("offonsim2", false);
			// With dual SIM on and always ask set, a two-item chooser makes the tapped position (0
			// or 1) the slot. Otherwise SIM 1 gives slot 0, and every other case, including
			// neither flag set, gives slot 1. With dual SIM off the intent carries slot 1 extras
			// without SimHelper.
			if (dialer.dualSimEnabled) {
				if (dialer.alwaysAsk) {
					final CharSequence[] items = { "SIM 1", "SIM 2" };
					final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(dialer.getActivity(), android.R.style.Theme_Holo_Light_Dialog));
					builder.setTitle("Select SIM");
					builder.setItems(items, new SimChoiceClickListener(this, callIntent));
					builder.show();
				} else {
					if (dialer.sim1Enabled) {
						new SimHelper().applySimSlot(callIntent, 0);
						callIntent.putExtra("com.android.phone.extra.slot", 0);
						callIntent.putExtra("simSlot", 0);
						dialer.startActivity(callIntent);
					} else {
						new SimHelper().applySimSlot(callIntent, 1);
						callIntent.putExtra("com.android.phone.extra.slot", 1);
						callIntent.putExtra("simSlot", 1);
						dialer.startActivity(callIntent);
					}
				}
			} else {
				callIntent.putExtra("com.android.phone.extra.slot", 1);
				callIntent.putExtra("simSlot", 1);
				dialer.startActivity(callIntent);
			}
		}

	}
}
