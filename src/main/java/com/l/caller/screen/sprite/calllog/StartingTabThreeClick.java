/*
 * On a click, animates the activity's static pager to page 3, which the page-change listener casts
 * to DialerFragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class StartingTabThreeClick implements View.OnClickListener {
    final Starting_Activity activity;

    StartingTabThreeClick(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(3, true);

    }

}
