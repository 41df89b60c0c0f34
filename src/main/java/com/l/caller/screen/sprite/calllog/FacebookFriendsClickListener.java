package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the Facebook friend list for this contact only when a network is available. Otherwise it
 * shows a toast.
 */
class FacebookFriendsClickListener
  implements View.OnClickListener
{
  final ContactDetailFragment fragment;

  FacebookFriendsClickListener(ContactDetailFragment paramContactDetailFragment)
  {
    this.fragment = paramContactDetailFragment;
  }

  @Override
  public void onClick(View paramView)
  {
	  if (this.fragment.isNetworkAvailable())
	  {
		  Intent localIntent = new Intent(this.fragment.getActivity(), ListOfFacebookFriend.class);
		  localIntent.putExtra("contact_id", this.fragment.contactId);
		  this.fragment.getActivity().startActivity(localIntent);
	  }
	  else
	  {
		  Toast.makeText(this.fragment.getActivity(), "Oops! Please check internet connection.", 0).show();
	  }
  }
}
