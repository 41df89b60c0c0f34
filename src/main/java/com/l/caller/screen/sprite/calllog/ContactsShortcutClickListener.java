/*
 * Click handler that asks its Icon_Create to add a shortcut from the label, drawable id and themed
 * bitmap that Icon_Create holds.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Adds the Contacts shortcut ("GoToContacts": the contacts tab).
 */
class ContactsShortcutClickListener implements View.OnClickListener {
	final Icon_Create icon;

	ContactsShortcutClickListener(Icon_Create icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		// The themed bitmap is looked up again on every click rather than once in the constructor.
		icon.addShortcut(icon.contactsLabel, R.drawable.contacts_shortcut,
				icon.themeHelper.getBitmap("contacts_shortcut", icon.resources));
	}
}
