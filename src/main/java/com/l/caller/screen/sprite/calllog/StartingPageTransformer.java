package com.l.caller.screen.sprite.calllog;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Forwards every page transform to the activity. transitionEffect 0 to 3 picks a specific effect,
 * and any other value leaves the neutral look.
 */
class StartingPageTransformer implements ViewPager.PageTransformer {

    final Starting_Activity activity;

    StartingPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View view, float position) {
        // Each effect sets only its own properties, so a page starts from the neutral look.
        activity.resetTransform(view, position);
        if (activity.transitionEffect == 0) activity.slideTransform(view, position);
        else if (activity.transitionEffect == 1) activity.zoomOutTransform(view, position);
        else if (activity.transitionEffect == 2) activity.cardTransform(view, position);
        else if (activity.transitionEffect == 3) activity.rotateTransform(view, position);
    }
}
