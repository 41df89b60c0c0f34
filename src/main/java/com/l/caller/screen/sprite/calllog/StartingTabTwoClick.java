/*
 * On a click, smoothly scrolls the shared static pager to page 2, the page the change listener
 * treats as contacts.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class StartingTabTwoClick implements View.OnClickListener {

    final Starting_Activity activity;

    StartingTabTwoClick(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Starting_Activity.viewPager.setCurrentItem(2, true);

    }

}
