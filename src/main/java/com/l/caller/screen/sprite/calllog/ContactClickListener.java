/*
 * Handles a tap on one row of the group contacts list by rebuilding that contact's lookup URI from
 * the adapter's cursor. The row position comes from the tag that GroupContactsAdapter.bindView
 * stores on the name view. When the static AdConfig.addingFavorite flag is set, the tap is used as
 * a favorite pick and the flag is cleared. Otherwise the contact's detail screen opens with a
 * slide animation.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

class ContactClickListener
  implements android.view.View.OnClickListener
{

  ContactClickListener(GroupContactsFragment.GroupContactsAdapter adapter, Cursor cursor, GroupContactsFragment.GroupContactsViewHolder holder)
  {
    super();
    this.adapter = adapter;
    this.cursor = cursor;
    this.holder = holder;
  }

  public void onClick(View view)
  {
    // The cursor is shared by all rows, so it must be moved to this row's bind-time position
    // before reading; otherwise the columns would come from whatever row it was last on.
    cursor.moveToPosition((Integer) holder.nameView.getTag());
    Uri contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(cursor.getColumnIndex("contact_id")), cursor.getString(cursor.getColumnIndex("lookup")));

    if (AdConfig.addingFavorite)
    {
        AdConfig.addingFavorite=false;

        // Only an empty name skips adding the favorite; the pager still returns to page 0 either
        // way.
        String name = "" + ContactLookup.lookupContact(adapter.fragment.getActivity(), contactUri);
        if(!name.equals(""))
        {
        ContactLookup.addFavorite(adapter.fragment.getActivity(), name);
        Toast.makeText(adapter.fragment.getActivity(), name + " Added to favorite", Toast.LENGTH_SHORT).show();
        }
        Starting_Activity.viewPager.setCurrentItem(0);
    }
    else
    {
      Intent i = new Intent(adapter.fragment.getActivity(), ContactDetailActivity.class);
      i.setData(contactUri);
      i.putExtra("backlabel", "Contacts");
      adapter.fragment.startActivity(i);
      ContactsTabFragment.keepSearchOpen = true; 
      adapter.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
    
    
  }

  final GroupContactsFragment.GroupContactsAdapter adapter;
  final Cursor cursor;
  final GroupContactsFragment.GroupContactsViewHolder holder;
}
