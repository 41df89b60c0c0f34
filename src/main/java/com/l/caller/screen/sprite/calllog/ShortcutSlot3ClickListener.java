package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Third shortcut slot. It dismisses the popup, then opens the app named by badgeView's tag for
 * this number. The tag is read when clicked.
 */
class ShortcutSlot3ClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  ShortcutSlot3ClickListener(RecentCallPopupListener paramRecentCallPopupListener, String paramString)
  {
    this.parent = paramRecentCallPopupListener;
    this.number = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    CallLogFragment localCallLogFragment = this.parent.adapter.fragment;
    String str1 = this.parent.adapter.fragment.badgeView.getTag().toString();
    String str2 = this.number;
    localCallLogFragment.openSpeedDialApp(str1, str2);
  }
}
