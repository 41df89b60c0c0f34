/*
 * Handles a type picked from the add-field popup by adding a new phone row to the contact form and
 * then retagging that row's input with the picked type.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Adds a phone row of the picked type to the new-contact form. The row's input is tagged with the
 * type and row number ("Home2"), as PopupMenuItemListener does on a retype.
 */
class AddContactMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AddContactFieldClickListener listener;

    AddContactMenuItemListener(AddContactFieldClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AddNewContactActivity activity = listener.activity;
        new AddPhoneRowClickListener(activity).addContactRow(item.getTitle().toString());
        // Relies on addContactRow tagging the new input "Mobile" plus the form's current row
        // count, then swaps that prefix for the picked title. For example, with Work picked and a
        // count of 2 the tag becomes "Work2", which saveContact later reads as a work number.
        View input = activity.fieldsLayout.findViewWithTag("Mobile" + activity.mobileRowCount);
        input.setTag(item.getTitle().toString() + activity.mobileRowCount);
        return true;
    }
}
