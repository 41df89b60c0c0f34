/*
 * Handles a pick from a phone row's type menu, updating the visible label and the input's tag
 * together so they stay in step.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Retypes a phone row: the label shows the picked type, and the input's tag gets the type in place
 * of its old one while keeping the row number ("Mobile3" becomes "Work3").
 */
class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AddPhoneRowClickListener owner;
    final TextView label;
    final EditText input;

    PopupMenuItemListener(AddPhoneRowClickListener owner, TextView label, EditText input) {
        this.owner = owner;
        this.label = label;
        this.input = input;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String type = item.getTitle().toString();
        label.setText(type);
        // The regex strips every leading non-digit, then the picked type is prefixed. A tag of
        // just "Mobile" with no number becomes just "Work".
        input.setTag(type + input.getTag().toString().replaceAll("^\\D*", ""));
        // Returning true marks the click as consumed.
        return true;
    }
}
