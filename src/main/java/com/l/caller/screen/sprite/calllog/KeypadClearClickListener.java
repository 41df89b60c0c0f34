/*
 * Empties the child-lock passcode field. An empty entry is shorter than the four digits
 * PasscodeTextWatcher acts on.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class KeypadClearClickListener
  implements View.OnClickListener
{
  final Childlock activity;

  KeypadClearClickListener(Childlock activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.passcodeText.setText("");
  }
}
