/*
 * Rating bar listener that dismisses the rating controller once the rating reaches minRating while
 * the controller is enabled, then reports the rating to the controller's listener if one is set.
 */
package com.l.caller.screen.sprite.calllog;

import android.util.Log;
import android.widget.RatingBar;

class RatingChangeListener implements
        RatingBar.OnRatingBarChangeListener {

    final RatingController controller;

    RatingChangeListener(RatingController ratingController) {
        controller = ratingController;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.d(controller.TAG, "Rating changed : " + rating);
        if (controller.isEnable && rating >= controller.minRating) {
            controller.dismiss();

            if (controller.listener != null) {
                // The int cast truncates; e.g. a rating of 3.5 is reported as 3.
                controller.listener.onRatingSelected((int) ratingBar.getRating());
            }
        }
    }
}
