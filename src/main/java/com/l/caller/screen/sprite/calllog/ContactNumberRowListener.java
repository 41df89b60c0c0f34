/*
 * Forwards a tap to the owning AddPhoneRowClickListener's showFieldMenu with this row's label, its
 * input field and the tapped view, so the menu is tied to the row it was opened from.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Tapping a phone row's type label opens the type menu for that row.
 */
class ContactNumberRowListener implements View.OnClickListener {
    final AddPhoneRowClickListener owner;
    final TextView label;
    final EditText input;

    ContactNumberRowListener(AddPhoneRowClickListener owner, TextView label, EditText input) {
        this.owner = owner;
        this.label = label;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        owner.showFieldMenu(label, input, v);
    }
}
