package com.l.caller.screen.sprite.calllog;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Forwards every page transform to the activity. transformerType 0 to 3 picks a specific effect,
 * and any other value uses the default.
 */
class StartingPageTransformer implements ViewPager.PageTransformer {

    final Starting_Activity activity;

    StartingPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View view, float position) {
        if (activity.transformerType == 0) activity.transformFirst(view, position);
        else if (activity.transformerType == 1) activity.transformSecond(view, position);
        else if (activity.transformerType == 2) activity.transformThird(view, position);
        else if (activity.transformerType == 3) activity.transformFourth(view, position);
        else activity.transformDefault(view, position);
    }
}
