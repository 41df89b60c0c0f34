/*
 * Handles a pick from the contact-group popup. It replaces the list container's fragment with
 * either the full contact list or one group's contacts, and it keeps exactly one of the two
 * fragment references set. It then saves the choice under "group_by" in preferences.
 */
package com.l.caller.screen.sprite.calllog;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.PopupMenu;

class GroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
	final GroupOptionClickListener groupOptionClickListener;

	GroupMenuItemClickListener(GroupOptionClickListener groupOptionClickListener)
	{
		this.groupOptionClickListener = groupOptionClickListener;
	}

	public boolean onMenuItemClick(MenuItem menuItem)
	{
		final int itemId = menuItem.getItemId();

		// 999 is the "All Contacts" entry, other ids are contact group ids
		if (itemId != 999)
		{
			// Nulling the other reference matters: SearchTextWatcher and BackToSearchClickListener
			// test these fields for null to pick which fragment to filter.
			this.groupOptionClickListener.contactsFragment.allContactsFragment =null;

			this.groupOptionClickListener.contactsFragment.groupListFragment= new GroupContactsFragment();

			Bundle args = new Bundle();

			// The menu item id doubles as the group id, so picking an item with id 5 shows the
			// contacts of group 5.
			args.putInt("group_id", itemId);

			this.groupOptionClickListener.contactsFragment.groupListFragment.setArguments(args);

			FragmentTransaction transaction = this.groupOptionClickListener.fragmentManager.beginTransaction();

			transaction.replace(R.id.listcontact, this.groupOptionClickListener.contactsFragment.groupListFragment);

			transaction.commit();

		}

		else {

			this.groupOptionClickListener.contactsFragment.groupListFragment=null;

			this.groupOptionClickListener.contactsFragment.allContactsFragment = new ContactsFragment();

			FragmentTransaction transaction = this.groupOptionClickListener.fragmentManager.beginTransaction();

			transaction.replace(R.id.listcontact, this.groupOptionClickListener.contactsFragment.allContactsFragment);

			transaction.commit();

		}

		// Stores 999 for all contacts, otherwise the chosen group id.
		this.groupOptionClickListener.contactsFragment.prefsEditor.putInt("group_by", itemId);
		this.groupOptionClickListener.contactsFragment.prefsEditor.commit();
		return true;
	}
}
