package com.l.caller.screen.sprite.calllog;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Keypad key that appends its digit to the passcode field.
 */
class KeypadDigitClickListener
  implements View.OnClickListener
{
  final Childlock activity;
  final String digit;
  final MediaPlayer player;

  KeypadDigitClickListener(Childlock paramChildlock, String paramString, MediaPlayer paramMediaPlayer)
  {
    this.activity = paramChildlock;
    this.digit = paramString;
    this.player = paramMediaPlayer;
  }

  @Override
  public void onClick(View paramView)
  {
    // The appended text comes from the pressed view's tag. The digit field only picks the key
    // tone.
    String str = "" + paramView.getTag();
    this.activity.passcodeText.setText(this.activity.passcodeText.getText() + str);
    String str3 = this.digit;
    MediaPlayer localMediaPlayer = this.player;
    this.activity.playKeyTone(str3, localMediaPlayer);
  }
}
