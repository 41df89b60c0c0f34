/*
 * On a click, builds a PopupMenu anchored to the clicked view, fills it from the
 * popup_for_add_contact_field menu resource and shows it.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Listener that shows the popup menu for adding a new field to a contact.
 */
class AddContactFieldClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    AddContactFieldClickListener(final AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_for_add_contact_field, popup.getMenu());
        // The item handler is given this listener, which carries the activity field, rather than
        // the activity itself.
        popup.setOnMenuItemClickListener(new AddContactMenuItemListener(this));
        popup.show();
    }
}
