/*
 * Dismisses the fragment's shared popup window, then calls the number captured when the popup was
 * built, through the fragment's placeCall.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class CallLogCallClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  CallLogCallClickListener(RecentCallPopupListener parent, String number)
  {
    this.parent = parent;
    this.number = number;
  }

  @Override
  public void onClick(View v)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    this.parent.adapter.fragment.placeCall(this.number);
  }
}
