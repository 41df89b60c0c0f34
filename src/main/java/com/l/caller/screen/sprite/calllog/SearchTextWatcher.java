/*
 * Filters the visible contact list as the search text changes. On each change it stores the
 * trimmed text. While search is active, it passes that text to whichever list fragment is set,
 * then hides the list container when that fragment's cursor has no rows. Only onTextChanged does
 * work.
 */
package com.l.caller.screen.sprite.calllog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
	final ContactsTabFragment contactsFragment;

	SearchTextWatcher(ContactsTabFragment contactsFragment)
	{
		this.contactsFragment = contactsFragment;
	}

	public void afterTextChanged(Editable editable)
	{
	}

	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence charSequence, int start, int before, int count)
	{
		// Trimmed, so text of only spaces counts as empty and resets the filter; for example, "  "
		// becomes "".
		this.contactsFragment.searchText = this.contactsFragment.searchBox.getText().toString().trim();

		if (this.contactsFragment.searchActive)
		{
			if (this.contactsFragment.searchText.length() > 0)
			{
				// A null groupListFragment means the full list is showing, because
				// GroupMenuItemClickListener keeps only one of the two references set.
				if(this.contactsFragment.groupListFragment==null)
				this.contactsFragment.allContactsFragment.filterContacts(this.contactsFragment.searchText);

				else
					this.contactsFragment.groupListFragment.filterGroupContacts(this.contactsFragment.searchText);
			}

			if (this.contactsFragment.searchText.length() == 0)
			{
				if(this.contactsFragment.allContactsFragment==null)
					this.contactsFragment.groupListFragment.filterGroupContacts("");

				else
				this.contactsFragment.allContactsFragment.filterContacts("");
			}

			// Reads the row count of the fragment that was just filtered; zero rows hides the list
			// container, otherwise it is shown.
			if(this.contactsFragment.allContactsFragment!=null)
			{

				if (this.contactsFragment.allContactsFragment.cursor.getCount() == 0) {
					this.contactsFragment.listContainer.setVisibility(View.GONE);
				} else
					this.contactsFragment.listContainer.setVisibility(View.VISIBLE);

			}


			else {

				if (this.contactsFragment.groupListFragment.cursor.getCount() == 0) {
					this.contactsFragment.listContainer.setVisibility(View.GONE);
				} else
					this.contactsFragment.listContainer.setVisibility(View.VISIBLE);
			}


		}
	}
}
