/*
 * Holds a reference to the group fragment and ignores item clicks; taps in that list reach the
 * ContactClickListener that bindView sets on each row.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{

  GroupItemClickListener(GroupContactsFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView adapterview, View view, int position, long id)
  {
  }

  final GroupContactsFragment fragment;
}
