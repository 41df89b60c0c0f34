package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Clear key. The watcher ignores the resulting empty text.
 */
class KeypadClearClickListener
  implements View.OnClickListener
{
  final Childlock activity;

  KeypadClearClickListener(Childlock paramChildlock)
  {
    this.activity = paramChildlock;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.passcodeText.setText("");
  }
}
