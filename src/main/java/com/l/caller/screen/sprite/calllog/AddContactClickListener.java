/*
 * Click handler that opens the add-contact screen from the contacts tab, with the launch made
 * through the owning fragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

class AddContactClickListener implements View.OnClickListener
{
	final ContactsTabFragment contactsFragment;

	AddContactClickListener(ContactsTabFragment contactsFragment)
	{
		this.contactsFragment = contactsFragment;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(this.contactsFragment.getActivity(), AddNewContactActivity.class);
		this.contactsFragment.startActivity(intent);
		// Called right after startActivity so the pending transition applies to this launch,
		// sliding the new screen in from the bottom.
		this.contactsFragment.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
	}
}
