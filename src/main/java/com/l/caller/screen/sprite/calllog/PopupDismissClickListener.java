package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Closes the recent-call popup without any other action.
 */
class PopupDismissClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;

  PopupDismissClickListener(RecentCallPopupListener paramRecentCallPopupListener)
  {
    this.parent = paramRecentCallPopupListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
  }
}
