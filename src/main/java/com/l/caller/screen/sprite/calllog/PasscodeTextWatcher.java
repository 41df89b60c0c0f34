package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.Toast;

/**
 * Acts on the passcode field once it holds four characters. The mode is picked by the screen
 * title.
 */
class PasscodeTextWatcher
  implements TextWatcher
{
  final Childlock activity;
  final Animation shake;

  PasscodeTextWatcher(Childlock paramChildlock, Animation paramAnimation)
  {
    this.activity = paramChildlock;
    this.shake = paramAnimation;
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String input = this.activity.passcodeText.getText().toString();
    // Acts only once all four digits have been entered.
    if (input.length() != 0 && input.length() != 1 && input.length() != 2 && input.length() != 3 && input.length() == 4)
    {
      if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.newPasscodeTitle))
      {
        // New code: another Childlock opens in confirm mode and carries the typed code as
        // "temppassword".
        Intent localIntent1 = new Intent(this.activity, Childlock.class);
        localIntent1.putExtra("confpass", "confirmpassword");
        this.activity.newPassword = this.activity.passcodeText.getText().toString();
        localIntent1.putExtra("temppassword", this.activity.newPassword);
        this.activity.startActivity(localIntent1);
      }
      else if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.confirmPasscodeTitle))
      {
        String str6 = this.activity.passcodeText.getText().toString();
        Intent localIntent3 = new Intent(this.activity.getApplicationContext(), Starting_Activity.class);
        localIntent3.setFlags(67108864);
        localIntent3.putExtra("EXIT", true);
        if (!this.activity.passwordToConfirm.equals(null))
        {
          // If the codes match, the code is stored and the "childlock" flag is set before
          // returning to Starting_Activity. If not, the device vibrates for 600 ms and the field
          // is cleared.
          if (str6.equals(this.activity.passwordToConfirm))
          {
            this.activity.editor.putString("ChildLock_password", str6).commit();
            SharedPreferences.Editor localEditor1 = this.activity.preferences.edit();
            localEditor1.putBoolean("childlock", true);
            localEditor1.commit();
            Toast.makeText(this.activity, "Passcode Set : " + str6, 0).show();
            this.activity.startActivity(localIntent3);
            this.activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
          }
          else
          {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(600L);
            Toast.makeText(this.activity, "Passcode and Confirm passcode must Match", 0).show();
            // Clearing fires this watcher again at length 0, which takes no action.
            this.activity.passcodeText.setText("");
          }
        }
      }
      else if (this.activity.preferences.getString("ChildLock_password", "epmty").equals(this.activity.passcodeText.getText().toString()))
      {
        if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.changePasscodeTitle))
        {
          // Change mode: a correct old code opens a Childlock to set the new code.
          Intent localIntent4 = new Intent(this.activity, Childlock.class);
          localIntent4.putExtra("setpass", "null");
          this.activity.startActivity(localIntent4);
          this.activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
        }
        else
        {
          // Unlock: "correct" is cleared before onPasscodeAccepted runs and the screen closes.
          this.activity.editor.putBoolean("correct", false).commit();
          this.activity.onPasscodeAccepted();
          this.activity.finish();
        }
      }
      else
      {
        // Wrong code: the lock shakes, the device vibrates, a toast is shown and the field is
        // emptied for a new try.
        this.activity.lockIcon.startAnimation(this.shake);
        ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(600L);
        Toast.makeText(this.activity, "Wrong Passcode! Try again.", 0).show();
        this.activity.passcodeText.setText("");
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  @Override
  public void afterTextChanged(Editable paramEditable) {}
}
