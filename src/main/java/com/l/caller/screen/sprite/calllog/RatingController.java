/*
 * Holds the rating prompt's configuration in plain fields, set through chained setters that each
 * return this. It builds no dialog itself: dismiss only closes a dialog that another class has put
 * in the dialog field.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.content.Context;

/**
 * Rating prompt: DialerFragment.checkRating configures it, and RatingChangeListener reads its
 * settings and dismisses it.
 */
public class RatingController {

    /**
     * Callback for the chosen rating; nothing in this class calls it.
     */
    interface Listener {
        void onRatingSelected(int rating);
    }

    final String TAG = "RatingController";
    final Context context;
    final String supportEmail;
    String title, message;
    boolean cancelable = true;
    /**
     * Both stay 0 until setLaunchCount and setDays are called.
     */
    int launchCount, days;
    boolean isEnable = true;
    /**
     * Defaults to 4; no setter here changes it.
     */
    float minRating = 4;
    Listener listener;
    Dialog dialog;

    public RatingController(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public RatingController setMessage(String message) {
        this.message = message;
        return this;
    }

    public RatingController setTitle(String title) {
        this.title = title;
        return this;
    }

    public RatingController setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RatingController setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
        return this;
    }

    public RatingController setDays(int days) {
        this.days = days;
        return this;
    }

    public void dismiss() {
        // The null check makes dismiss a no-op when no dialog has been assigned yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
