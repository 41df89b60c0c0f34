package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Call button of the recent-call popup. It closes the popup first, then places a call to the
 * captured number.
 */
class CallLogCallClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  CallLogCallClickListener(RecentCallPopupListener paramRecentCallPopupListener, String paramString)
  {
    this.parent = paramRecentCallPopupListener;
    this.number = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    CallLogFragment localCallLogFragment = this.parent.adapter.fragment;
    String str = this.number;
    localCallLogFragment.placeCall(str);
  }
}
