/*
 * Decides what a click does by comparing the child-lock screen's title exactly against the four
 * step titles. New and confirm leave for Starting_Activity, enter just finishes, change finishes
 * with the slide-out transition, and any other title does nothing.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Intent;
import android.view.View;

class PasscodeSubmitClickListener
  implements View.OnClickListener
{
  final Childlock activity;

  PasscodeSubmitClickListener(Childlock activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String title = this.activity.titleText.getText().toString();
    // In the new or confirm step, it returns to Starting_Activity with the "EXIT" extra.
    if ((title.equals(this.activity.confirmPasscodeTitle)) || (title.equals(this.activity.newPasscodeTitle)))
    {
      Intent intent = new Intent(this.activity.getApplicationContext(), Starting_Activity.class);
      // If Starting_Activity is already in the task, CLEAR_TOP brings it to the top and finishes
      // the screens above it, including stacked child-lock screens.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("EXIT", true);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
    else if (title.equals(this.activity.enterPasscodeTitle))
    {
      this.activity.finish();
    }
    else if (title.equals(this.activity.changePasscodeTitle))
    {
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
  }
}
