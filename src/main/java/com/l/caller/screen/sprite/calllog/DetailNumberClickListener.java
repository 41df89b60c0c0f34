/*
 * Row click handler that captures one phone number when built and passes it to
 * ContactDetailFragment.callNumber on each tap.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;

/**
 * A number row of the contact-detail screen: a tap calls that number.
 */
class DetailNumberClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    /**
     * Fixed at construction, so every number row gets its own listener.
     */
    final String number;

    DetailNumberClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        fragment.callNumber(number);
    }
}
