/*
 * Opens the Facebook friends list for the shown contact when a network is available, passing the
 * fragment's contactId as the contact_id extra. Otherwise it only shows a short toast.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FacebookFriendsClickListener
  implements View.OnClickListener
{
  final ContactDetailFragment fragment;

  FacebookFriendsClickListener(ContactDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	  if (this.fragment.isNetworkAvailable())
	  {
		  Intent intent = new Intent(this.fragment.getActivity(), ListOfFacebookFriend.class);
		  intent.putExtra("contact_id", this.fragment.contactId);
		  this.fragment.getActivity().startActivity(intent);
	  }
	  else
	  {
		  Toast.makeText(this.fragment.getActivity(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
	  }
  }
}
