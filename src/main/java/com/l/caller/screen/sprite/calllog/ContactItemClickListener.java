/*
 * Handles a tap on a row of the main contacts list by moving the adapter's current cursor to the
 * tapped position and building the lookup URI from column 0 (contact id) and column 1 (lookup
 * key). If AdConfig.addingFavorite is set, the tap clears the flag, adds the contact's name as a
 * favorite with a toast, and returns the pager to page 0. Otherwise it opens ContactDetailActivity
 * with the URI and a back label.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ContactItemClickListener
  implements AdapterView.OnItemClickListener
{

  ContactItemClickListener(ContactsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView adapterview, View view, int position, long id)
  {
    Cursor cursor = fragment.adapter.getCursor();
    cursor.moveToPosition(position);
    Uri contactUri = null;
    // Both query projections start with "_id" then "lookup", so columns 0 and 1 hold the same
    // fields whichever sort order is active.
    if (fragment.sortByFirstName)
      contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
    else
      contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
    
    
    if (AdConfig.addingFavorite)
    {
        AdConfig.addingFavorite=false;
        String name = "" + ContactLookup.lookupContact(fragment.getActivity(), contactUri);
        if(!name.equals(""))
        {
        ContactLookup.addFavorite(fragment.getActivity(), name);
        Toast.makeText(fragment.getActivity(), name + " Added to favorite", Toast.LENGTH_SHORT).show();
        }
        Starting_Activity.viewPager.setCurrentItem(0);
    }
    else
    {
      Intent i = new Intent(fragment.getActivity(), ContactDetailActivity.class);
      i.setData(contactUri);
      i.putExtra("backlabel", "Contacts");
      fragment.startActivity(i);
      ContactsTabFragment.keepSearchOpen = true; 
      fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
    
  }
  
  

  final ContactsFragment fragment;
}
