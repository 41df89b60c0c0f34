/*
 * Forwards a long press on an all-calls list item to the row's logview child and always reports
 * the press as handled.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a list item of the all-calls list: hands it on to the row body, whose long-click
 * listener opens the shortcut popup.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CallLogFragment host;
    final View popupView;

    ItemLongClickListener(final CallLogFragment fragment, final View popupView) {
        this.host = fragment;
        this.popupView = popupView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty list does nothing but still consumes the press.
        if (host.getListView().getCount() == 0) return true;
        View row = view.findViewById(R.id.logview);
        // Rows without a logview child are skipped instead of throwing.
        if (row != null) {
            row.performLongClick();
        }
        // Returning true stops the list's own long-click handling from running after this one.
        return true;
    }
}
