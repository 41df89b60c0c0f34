package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Fifth shortcut slot. It dismisses the popup, then opens the app named by appIcon5's tag for
 * this number. The tag is read when clicked.
 */
class ShortcutSlot5ClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  ShortcutSlot5ClickListener(RecentCallPopupListener parent, String number)
  {
    this.parent = parent;
    this.number = number;
  }

  @Override
  public void onClick(View v)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    this.parent.adapter.fragment.openSpeedDialApp(this.parent.adapter.fragment.appIcon5.getTag().toString(), this.number);
  }
}
