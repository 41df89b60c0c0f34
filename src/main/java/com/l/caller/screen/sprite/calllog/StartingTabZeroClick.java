/*
 * On a click, scrolls the activity's static pager with animation back to page 0, the first page of
 * the pager.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class StartingTabZeroClick implements View.OnClickListener {
    final Starting_Activity activity;

    StartingTabZeroClick(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(0, true);
    }

}
