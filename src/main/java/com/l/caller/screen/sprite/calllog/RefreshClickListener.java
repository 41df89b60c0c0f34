/*
 * On a click, asks the fragment to show its clear dialog through showClearDialog; nothing else
 * happens here.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final AllCallListFragment fragment;

    RefreshClickListener(final AllCallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showClearDialog();
    }
}
