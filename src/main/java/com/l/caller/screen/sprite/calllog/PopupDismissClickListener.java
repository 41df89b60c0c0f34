/*
 * Closes the fragment's shared popup; RecentCallPopupListener attaches it to the popup's
 * speed-dial strip.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class PopupDismissClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;

  PopupDismissClickListener(RecentCallPopupListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View v)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
  }
}
