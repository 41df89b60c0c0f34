package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

/**
 * Submit button of the passcode screen. The title text tells which mode the screen is in.
 */
class PasscodeSubmitClickListener
  implements View.OnClickListener
{
  final Childlock activity;

  PasscodeSubmitClickListener(Childlock paramChildlock)
  {
    this.activity = paramChildlock;
  }

  @Override
  public void onClick(View paramView)
  {
    String str1 = this.activity.titleText.getText().toString();
    String str2 = this.activity.confirmPasscodeTitle;
    // In the new or confirm step, it returns to Starting_Activity. 67108864 is
    // FLAG_ACTIVITY_CLEAR_TOP, and the "EXIT" extra goes with it.
    if ((str1.equals(str2)) || (str1.equals(this.activity.newPasscodeTitle)))
    {
      Intent localIntent = new Intent(this.activity.getApplicationContext(), Starting_Activity.class);
      localIntent.setFlags(67108864);
      localIntent.putExtra("EXIT", true);
      this.activity.startActivity(localIntent);
      this.activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
    else if (str1.equals(this.activity.enterPasscodeTitle))
    {
      this.activity.finish();
    }
    else if (str1.equals(this.activity.changePasscodeTitle))
    {
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
  }
}
