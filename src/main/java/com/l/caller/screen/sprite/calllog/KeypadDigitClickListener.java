/*
 * Appends the clicked view's tag, not the stored digit, to the passcode field, then plays the key
 * tone for the stored digit. For example, text "12" and tag "3" give "123".
 */
package com.l.caller.screen.sprite.calllog;

import android.media.MediaPlayer;
import android.view.View;

class KeypadDigitClickListener
  implements View.OnClickListener
{
  final Childlock activity;
  final String digit;
  final MediaPlayer player;

  KeypadDigitClickListener(Childlock activity, String digit, MediaPlayer player)
  {
    this.activity = activity;
    this.digit = digit;
    this.player = player;
  }

  @Override
  public void onClick(View v)
  {
    String tag = "" + v.getTag();
    this.activity.passcodeText.setText(this.activity.passcodeText.getText() + tag);
    this.activity.playKeyTone(this.digit, this.player);
  }
}
