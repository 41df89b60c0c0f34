/*
 * Handles confirm in the clear-log dialog by deleting every call-log entry, restarting the
 * fragment's loader so the list empties, and playing the down animation on the popup layout before
 * dismissing the dialog.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Confirm in the clear-log dialog: deletes the whole call log and reloads the list,
 * slides the panel down and dismisses the dialog 10 ms later.
 */
class GalleryClickListener implements View.OnClickListener {
    private final CallLogFragment fragment;
    private final Dialog dialog;

    GalleryClickListener(final CallLogFragment fragment, final Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The delete runs before the loader restart, so the restarted loader queries the log after
        // it has been cleared.
        new CallLogDeleter().deleteCallLog(fragment.getActivity().getContentResolver(), null);
        fragment.getLoaderManager().restartLoader(0, null, fragment);
        fragment.popupLayout.startAnimation(AnimationUtils.loadAnimation(
                fragment.getActivity().getApplicationContext(), R.anim.down));
        // The dismiss is posted 10 ms later instead of run at once, so the down animation has
        // started before the dialog goes away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 10);
    }
}
