/*
 * Receives scroll events of the all-contacts list and acts on none of them; it keeps the owning
 * ContactsFragment only through its field.
 */
package com.l.caller.screen.sprite.calllog;

import android.widget.AbsListView;

/**
 * Scroll listener of the all-contacts list. Nothing in the list depends on scroll events, so both
 * callbacks are empty.
 */
class ContactsScrollListener implements AbsListView.OnScrollListener {
    /**
     * Set once in the constructor; neither callback reads it.
     */
    final ContactsFragment fragment;

    ContactsScrollListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
