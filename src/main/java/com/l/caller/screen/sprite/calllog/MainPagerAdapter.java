/*
 * Serves a fixed list of fragments to the main pager by position.
 */
package com.l.caller.screen.sprite.calllog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main pager's pages. A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>",
 * the tags that Starting_Activity and StartingPageChangeListener look the fragments up by.
 */
class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, and its order is the page order: position 0 is the first
        // page.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment with that page's tag exists yet,
        // so each listed instance is added once per tag.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
