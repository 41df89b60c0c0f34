package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * Listener that switches the main pager to its third page.
 */
class OpenTabListener implements View.OnClickListener {

    private final CallReceivedScreen screen;

    OpenTabListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The static pager may be null, and the click then does nothing. Index 2 is the third
        // page.
        if (Starting_Activity.viewPager != null) {
            Starting_Activity.viewPager.setCurrentItem(2);
        }
    }
}
