/*
 * Switches the missed-call container back to the all-calls view. It resets the header labels,
 * gives the all tab its selected colours and drawables, and replaces whatever sits in viewfragmiss
 * with a fresh CallLogFragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Listener for "all calls" tab click.
 */
class AllTabClickListener implements View.OnClickListener {

    private final MissedCallFragment fragment;

    AllTabClickListener(MissedCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Restores the header as onCreateView first set it: edit label text shown, cancel hidden.
        fragment.editText.setText(fragment.themeHelper.getString("edit_text", fragment.resources));
        fragment.cancelText.setVisibility(View.INVISIBLE);
        // The colour keys are crossed relative to MissedTabClickListener, which gives all_color to
        // the missed tab instead.
        fragment.allTab.setTextColor(fragment.themeHelper.getColor("all_color", fragment.resources));
        fragment.missedTab.setTextColor(fragment.themeHelper.getColor("missed_call_color", fragment.resources));

        fragment.allTab.setBackground(fragment.themeHelper.getDrawable("button_all", fragment.resources));
        fragment.missedTab.setBackground(fragment.themeHelper.getDrawable("button_misscall", fragment.resources));

        FragmentManager fragmentManager = fragment.getActivity()
                .getSupportFragmentManager();

        // A new fragment is built on each click rather than reusing the fragment's callLogFragment
        // field, so the list is rebuilt every time.
        CallLogFragment callLogFragment = new CallLogFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.viewfragmiss, callLogFragment);
        ft.commit();
    }
}
