/*
 * Switches the container to the missed-calls view. It resets the header labels, gives the missed
 * tab all_color and the all tab missed_call_color, applies the hover drawables to both tabs, and
 * replaces viewfragmiss with a new AllCallListFragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Listener for "missed calls" tab click.
 */
class MissedTabClickListener implements View.OnClickListener {

    private final MissedCallFragment fragment;

    MissedTabClickListener(MissedCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editText.setText(fragment.themeHelper.getString("edit_text", fragment.resources));
        fragment.cancelText.setVisibility(View.INVISIBLE);
        // This mirrors AllTabClickListener with the two colour keys crossed, so the selected tab
        // always carries all_color.
        fragment.allTab.setTextColor(fragment.themeHelper.getColor("missed_call_color", fragment.resources));
        fragment.missedTab.setTextColor(fragment.themeHelper.getColor("all_color", fragment.resources));

        fragment.allTab.setBackground(fragment.themeHelper.getDrawable("button_all_hover", fragment.resources));
        fragment.missedTab.setBackground(fragment.themeHelper.getDrawable("button_misscall_hover", fragment.resources));

        FragmentManager fragmentManager = fragment.getActivity()
                .getSupportFragmentManager();

        // A fresh fragment is created on each click, so no list state carries over between
        // switches.
        AllCallListFragment missedCallListFragment = new AllCallListFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.viewfragmiss, missedCallListFragment);
        ft.commit();
    }
}
