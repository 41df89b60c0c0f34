/*
 * On a click, moves the static pager shared by all tab listeners to page 1 with a smooth scroll.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class StartingTabOneClick implements View.OnClickListener {
    final Starting_Activity activity;

    StartingTabOneClick(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(1, true);
    }

}
