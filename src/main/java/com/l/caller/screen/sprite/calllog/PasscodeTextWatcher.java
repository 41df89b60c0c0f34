/*
 * Watches the four-digit child-lock entry and acts the moment it is complete, choosing the step by
 * the screen title compared ignoring case. The new step hands the entry to a fresh Childlock
 * screen, and the confirm step saves the entry if it matches. Any other title checks the entry
 * against the saved ChildLock_password, then either goes on or rejects it. Each rejection clears
 * the field, which re-enters this watcher at length 0 and does nothing.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.Toast;

class PasscodeTextWatcher
  implements TextWatcher
{
  final Childlock activity;
  final Animation shake;

  PasscodeTextWatcher(Childlock activity, Animation shake)
  {
    this.activity = activity;
    this.shake = shake;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // The field is re-read rather than using s, so the check sees the activity's current passcode
    // text.
    String input = this.activity.passcodeText.getText().toString();
    // Acts only once all four digits have been entered.
    if (input.length() != 0 && input.length() != 1 && input.length() != 2 && input.length() != 3 && input.length() == 4)
    {
      if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.newPasscodeTitle))
      {
        Intent intent = new Intent(this.activity, Childlock.class);
        intent.putExtra("confpass", "confirmpassword");
        // The first entry is kept on the activity and sent as temppassword to the next Childlock
        // screen.
        this.activity.newPassword = this.activity.passcodeText.getText().toString();
        intent.putExtra("temppassword", this.activity.newPassword);
        this.activity.startActivity(intent);
      }
      else if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.confirmPasscodeTitle))
      {
        String passcode = this.activity.passcodeText.getText().toString();
        Intent intent = new Intent(this.activity.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        if (!this.activity.passwordToConfirm.equals(null))
        {
          if (passcode.equals(this.activity.passwordToConfirm))
          {
            // The passcode is saved through the activity's editor and the childlock flag through a
            // new editor from preferences. Each commit writes synchronously before the toast and
            // navigation.
            this.activity.editor.putString("ChildLock_password", passcode).commit();
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            editor.putBoolean("childlock", true);
            editor.commit();
            Toast.makeText(this.activity, "Passcode Set : " + passcode, Toast.LENGTH_SHORT).show();
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
          }
          else
          {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(600L);
            Toast.makeText(this.activity, "Passcode and Confirm passcode must Match", Toast.LENGTH_SHORT).show();
            this.activity.passcodeText.setText("");
          }
        }
      }
      else if (this.activity.preferences.getString("ChildLock_password", "epmty").equals(this.activity.passcodeText.getText().toString()))
      {
        if (this.activity.titleText.getText().toString().equalsIgnoreCase(this.activity.changePasscodeTitle))
        {
          // A correct current passcode in the change step opens a new Childlock screen with the
          // setpass extra.
          Intent intent = new Intent(this.activity, Childlock.class);
          intent.putExtra("setpass", "null");
          this.activity.startActivity(intent);
          this.activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
        }
        else
        {
          // In any other step, a correct passcode clears the correct flag, notifies the activity
          // and closes the lock screen.
          this.activity.editor.putBoolean("correct", false).commit();
          this.activity.onPasscodeAccepted();
          this.activity.finish();
        }
      }
      else
      {
        // Reached on any wrong entry, including when no passcode is saved, because the
        // five-character default can never equal a four-character entry.
        this.activity.lockIcon.startAnimation(this.shake);
        ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(600L);
        Toast.makeText(this.activity, "Wrong Passcode! Try again.", Toast.LENGTH_SHORT).show();
        this.activity.passcodeText.setText("");
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable s) {}
}
