package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Sixth shortcut slot. It dismisses the popup, then opens the app named by appIcon6's tag for
 * this number. The tag is read when clicked.
 */
class ShortcutSlot6ClickListener
  implements View.OnClickListener
{
  final RecentCallPopupListener parent;
  final String number;

  ShortcutSlot6ClickListener(RecentCallPopupListener parent, String number)
  {
    this.parent = parent;
    this.number = number;
  }

  @Override
  public void onClick(View v)
  {
    this.parent.adapter.fragment.popupWindow.dismiss();
    this.parent.adapter.fragment.openSpeedDialApp(this.parent.adapter.fragment.appIcon6.getTag().toString(), this.number);
  }
}
