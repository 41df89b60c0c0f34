/*
 * Hosts ContactDetailFragment in contact_detail_container and, on back, finishes with a slide-out
 * to the right.
 */
package com.l.caller.screen.sprite.calllog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * One saved contact, opened with its lookup Uri as data. The extras of the opening screen
 * ("backlabel", "number", and the call extras from Recents) are read by ContactDetailFragment.
 */
public class ContactDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing again would build a second fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contact_detail_container, new ContactDetailFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes first, so the pending transition applies to this exit: hold and
        // myslideoutright instead of the default.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
