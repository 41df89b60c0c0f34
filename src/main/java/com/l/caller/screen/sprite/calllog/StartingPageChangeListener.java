/*
 * Refreshes whichever main page the pager lands on. Every selection shows the activity's divider
 * and clears tutorialShown. For pages 0 to 4 it also fetches that page's fragment from the support
 * fragment manager by tag, calls the fragment's own setup or theming method, then nulls the
 * activity's field. Because the field is nulled each time, the next visit to the same page looks
 * the fragment up afresh instead of keeping it between selections.
 */
package com.l.caller.screen.sprite.calllog;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartingPageChangeListener implements ViewPager.OnPageChangeListener {

    final Starting_Activity activity;

    StartingPageChangeListener(Starting_Activity activity) {
        this.activity = activity;
    }

    /**
     * Scroll-state and scroll-offset callbacks stay empty; all work happens on selection.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs before the switch for every position, so no case has to set the divider itself.
        activity.dividerView.setVisibility(View.VISIBLE);
        activity.tutorialShown = false;
        // Pages map 0 HomeFragment, 1 MissedCallFragment, 2 ContactsTabFragment, 3 DialerFragment, 4
        // SettingsFragment. Any other index only shows the divider and clears tutorialShown.
        switch (position) {
            case 4:
                if (activity.settingsFragment == null)
                    activity.settingsFragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624402:" + position);

                activity.settingsFragment.setupMainViews();
                // Cleared right after use, so the field never carries the fragment into the next
                // page change.
                activity.settingsFragment = null;
                break;
            case 2:
                if (activity.contactsFragment == null)
                    activity.contactsFragment = (ContactsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624402:" + position);

                activity.contactsFragment.applyAppearance();
                activity.contactsFragment = null;
                break;
            case 3:

                if (activity.dialerFragment == null)
                    activity.dialerFragment = (DialerFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624402:" + position);

                activity.dialerFragment.setupTabs();
                activity.dialerFragment = null;
                break;


            case 1:
                if (activity.missedCallFragment == null)
                    activity.missedCallFragment = (MissedCallFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624402:" + position);
                activity.missedCallFragment.applyTheme();
                activity.missedCallFragment = null;
                break;

            case 0:
                if (activity.homeFragment == null)
                    activity.homeFragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624402:" + position);

                activity.homeFragment.setupViews();
                activity.homeFragment = null;
                break;
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
