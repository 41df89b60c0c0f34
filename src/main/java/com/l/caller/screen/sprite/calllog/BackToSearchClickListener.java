/*
 * Leaves search mode on the contacts tab. It restores the idle look of the search box, then over
 * 300 ms animates the contact layout back to its saved height and the box back to its saved width.
 * It also clears the text and resets the list filter. The saved sizes are recorded by
 * SearchClickListener, so that click must have happened first.
 */
package com.l.caller.screen.sprite.calllog;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

class BackToSearchClickListener implements View.OnClickListener
{
	final ContactsTabFragment contactsFragment;

	BackToSearchClickListener(ContactsTabFragment contactsFragment)
	{
		this.contactsFragment = contactsFragment;
	}

	public void onClick(View view)
	{
		// searchIdle true lets the next tap on the search box expand search again.
		this.contactsFragment.searchIdle = true;
		this.contactsFragment.searchBox.setHint("Search");
		view.requestFocus();
		this.contactsFragment.searchBox.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		this.contactsFragment.searchBox.setPadding(0, 0, 0, 0);
		// Height runs from the current measured height back to searchHeight, the value
		// SearchClickListener stored before collapsing the layout to 0.
		final ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[] { this.contactsFragment.contactLayout.getMeasuredHeight(), this.contactsFragment.searchHeight });
		heightAnimator.addUpdateListener(new ListHeightAnimListener(this));
		heightAnimator.setDuration(300L);
		heightAnimator.start();
		final ValueAnimator widthAnimator = ValueAnimator.ofInt(new int[] { this.contactsFragment.searchBox.getMeasuredWidth(), this.contactsFragment.searchWidth });
		widthAnimator.addUpdateListener(new SearchWidthHideKeyboardListener(this, view));
		widthAnimator.setDuration(300L);
		widthAnimator.start();
		this.contactsFragment.searchBox.setText("");
		this.contactsFragment.searchActive = false;

		// A null allContactsFragment means the group list is showing, so that fragment gets the
		// empty filter instead.
		if(this.contactsFragment.allContactsFragment==null)
			this.contactsFragment.groupListFragment.filterGroupContacts("");

		else 	this.contactsFragment.allContactsFragment.filterContacts("");
	}
}
