/*
 * Click handler that fills the fragment's group popup menu and shows it, sending picks to
 * GroupMenuItemClickListener.
 */
package com.l.caller.screen.sprite.calllog;

import android.support.v4.app.FragmentManager;
import android.view.View;

class GroupOptionClickListener implements View.OnClickListener
{
	final ContactsTabFragment contactsFragment;
	/**
	 * Passed on to GroupMenuItemClickListener, which uses it to replace the list fragment.
	 */
	final FragmentManager fragmentManager;

	GroupOptionClickListener(ContactsTabFragment contactsFragment, FragmentManager fragmentManager)
	{
		this.contactsFragment = contactsFragment;
		this.fragmentManager = fragmentManager;
	}

	public void onClick(View view)
	{
		this.contactsFragment.groupMenu.getMenuInflater().inflate(R.menu.contact_group_menu, this.contactsFragment.groupMenu.getMenu());
		this.contactsFragment.groupMenu.setOnMenuItemClickListener(new GroupMenuItemClickListener(this));
		this.contactsFragment.groupMenu.show();
	}
}
