package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Fourth shortcut slot. It dismisses the popup, then opens the app named by thumbnailView's tag
 * for this number. The tag is read when clicked.
 */
class ShortcutSlot4ClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  ShortcutSlot4ClickListener(RecentCallPopupListener paramRecentCallPopupListener, String paramString)
  {
    this.parent = paramRecentCallPopupListener;
    this.number = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    CallLogFragment localCallLogFragment = this.parent.adapter.fragment;
    String str1 = this.parent.adapter.fragment.thumbnailView.getTag().toString();
    String str2 = this.number;
    localCallLogFragment.openSpeedDialApp(str1, str2);
  }
}
