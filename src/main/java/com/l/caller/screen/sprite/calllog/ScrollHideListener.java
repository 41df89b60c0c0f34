/*
 * Hides the fragment's intro banner as soon as the list's scroll state changes, and ignores scroll
 * position updates.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.AbsListView;

class ScrollHideListener implements AbsListView.OnScrollListener {
    final CallLogFragment fragment;

    ScrollHideListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
            final int scrollState) {
        // Fires on any scroll state change, including a return to idle, and acts only while the
        // banner is still visible.
        if (fragment.introLayout.getVisibility() == View.VISIBLE) {
            // yes, view is visible.
            fragment.introLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {

    }

}
