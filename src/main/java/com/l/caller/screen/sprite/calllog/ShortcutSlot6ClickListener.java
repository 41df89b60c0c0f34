package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Sixth shortcut slot. It dismisses the popup, then opens the app named by middleImage's tag for
 * this number. The tag is read when clicked.
 */
class ShortcutSlot6ClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  ShortcutSlot6ClickListener(RecentCallPopupListener paramRecentCallPopupListener, String paramString)
  {
    this.parent = paramRecentCallPopupListener;
    this.number = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    CallLogFragment localCallLogFragment = this.parent.adapter.fragment;
    String str1 = this.parent.adapter.fragment.middleImage.getTag().toString();
    String str2 = this.number;
    localCallLogFragment.openSpeedDialApp(str1, str2);
  }
}
