/*
 * On a click, scrolls the activity's static pager with animation to page 4, the page the change
 * listener treats as settings.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class StartingTabFourClick implements View.OnClickListener {
    final Starting_Activity activity;

    StartingTabFourClick(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(4, true);
    }

}
