/*
 * Drives the main activity through its five tabs and checks which pager page is current, which bar
 * button shows its selected drawable, and when the divider, swipe tutorial and missed-call badge
 * show. Every test starts from the same seeded phone data and launches through AppHarness; tabs
 * are reached by button clicks, synthetic swipes, or launch and new intents. Robolectric draws no
 * frames, so settle finishes page scrolls by hand and swipe calls it after each drag.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTabsTest {

    /**
     * Index i is both the pager position and its bar button; SELECTED holds, in the same order,
     * the drawable each button shows while its tab is current.
     */
    static final int[] BUTTONS = {R.id.fav, R.id.recent, R.id.contects, R.id.dial, R.id.setting};
    static final int[] SELECTED = {R.drawable.favorites_s, R.drawable.recentscallshover, R.drawable.contacts_s,
            R.drawable.keypad_s, R.drawable.voicemail_s};

    @Before
    public void phone() {
        ContentResolver resolver = AppHarness.phone();
        long now = System.currentTimeMillis();
        PhoneDataProvider.addContact(resolver, "Anna Baker", true, "5550101");
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550202", "5550203");
        // 5550202 is Carl's first number, so this outgoing call two hours ago (7,200,000 ms) gets
        // his cached name.
        PhoneDataProvider.addCall(resolver, "5550202", CallLog.Calls.OUTGOING_TYPE, now - 7200000, 40);
        PhoneDataProvider.addCall(resolver, "5559999", CallLog.Calls.MISSED_TYPE, now - 600000, 0);
    }

    /** The tab whose button shows its selected drawable; -1 when none or several do. */
    static int selectedTab(Activity activity) {
        int found = -1;
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = activity.findViewById(BUTTONS[i]);
            // The shadow records which resource a drawable was inflated from, so a button counts
            // as selected only when its background came from SELECTED[i].
            if (shadowOf(button.getBackground()).getCreatedFromResId() == SELECTED[i]) {
                // A second selected button gives -1, so a bar highlighting two tabs fails the
                // caller's assertEquals against a real index.
                if (found != -1) return -1;
                found = i;
            }
        }
        return found;
    }

    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launchOpensTheDialerAndShowsTheSwipeTutorialOnce() {
        Starting_Activity first = AppHarness.launch(null).get();
        // With no intent extras the start tab is the dialer, position 3, where the divider is
        // hidden.
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(3, selectedTab(first));
        assertEquals(View.GONE, shown(first, R.id.dividerview));
        assertEquals(View.VISIBLE, shown(first, R.id.swipe_tutorial_img));
        // The default true applies only while the key is missing, so false shows the launch wrote
        // the flag.
        assertFalse(first.getSharedPreferences("loadintro", 0).getBoolean("firstStart", true));

        // Preferences persist into the second launch within the same test, which is why the
        // tutorial is gone now.
        Starting_Activity second = AppHarness.launch(null).get();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, shown(second, R.id.swipe_tutorial_img));
    }

    static void swipe(View pager, float fromX, float toX) {
        // All events share one downTime; event times step by 50 ms and the up comes at 600 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten equal moves; e.g. a 400 px wide pager swiped from 360 to 40 moves 32 px left per
        // step.
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, y, 0));
        settle(pager);
    }

    /** Lets the pager's scroll run to its end (Robolectric draws no frames, which would drive it). */
    static void settle(View pager) {
        for (int frame = 0; frame < 3; frame++) {
            // Each round moves the shadowed clock a second on, past the pager's settle time, so
            // the next computeScroll lands on the final offset.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        AppHarness.idle();
    }

    @Test
    public void tabButtonsAndSwipesShowEachTabAndRestyleTheBar() {
        Starting_Activity activity = AppHarness.launch(null).get();
        // Visits every button and ends on the dialer, so the swipes below start from position 3.
        int[] order = {0, 1, 2, 4, 3};
        for (int tab : order) {
            activity.findViewById(BUTTONS[tab]).performClick();
            AppHarness.idle();
            assertEquals(tab, Starting_Activity.viewPager.getCurrentItem());
            assertEquals(tab, selectedTab(activity));
            assertEquals(tab == 3 ? View.GONE : View.VISIBLE, shown(activity, R.id.dividerview));
            assertEquals(View.GONE, shown(activity, R.id.swipe_tutorial_img));
        }
        View pager = Starting_Activity.viewPager;
        // A right-to-left drag goes one page forward, 3 to 4; the two left-to-right drags then go
        // back 4 to 3 to 2.
        swipe(pager, pager.getWidth() * 0.9f, pager.getWidth() * 0.1f);
        assertEquals(4, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(4, selectedTab(activity));
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(2, selectedTab(activity));
    }

    static Intent goTo(String tab) {
        return new Intent(AppHarness.app(), Starting_Activity.class).putExtra("GoTo", tab);
    }

    @Test
    public void intentsOpenOnTheirTabAtLaunch() {
        Starting_Activity activity = AppHarness.launch(goTo("GoToContacts")).get();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(2, selectedTab(activity));
        assertEquals(View.VISIBLE, shown(activity, R.id.dividerview));

        // A view intent for the call-log content type, without GoTo, opens the recent tab.
        activity = AppHarness.launch(new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE)).get();
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(1, selectedTab(activity));

        // With both extras, GotoCallLog wins: position 1, not favourites.
        activity = AppHarness.launch(goTo("GoToFavourite").putExtra("OwnNotification", "GotoCallLog")).get();
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, shown(activity, R.id.dividerview));
    }

    @Test
    public void intentsReachingTheRunningAppAreHandledAsAtLaunch() {
        ContentResolver resolver = AppHarness.app().getContentResolver();
        // The Work group id goes into the int ShortcutGroup extra below.
        int work = (int) PhoneDataProvider.addGroup(resolver, "Work",
                PhoneDataProvider.addContact(resolver, "Zoe Adams", false, "5550404"));
        // With both flags on, the callback intent below is expected to open a Select SIM chooser
        // rather than dial at once.
        AppHarness.app().getSharedPreferences("settings", 0).edit()
                .putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        ActivityController<Starting_Activity> running = AppHarness.launch(null);
        Starting_Activity activity = running.get();
        DialerFragment dialer = (DialerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage + ":3");

        running.newIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550101")));
        // Advances the main looper 600 ms so work posted with a delay up to that runs before the
        // dialer fields are read; the name comes from the provider's lookup of Anna's number.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("5550101", dialer.numberTextView.getText().toString());
        assertEquals("Anna Baker", dialer.nameTextView.getText().toString());

        running.newIntent(new Intent(AppHarness.app(), Starting_Activity.class).putExtra("callbackno", "5550202"));
        AlertDialog sims = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select SIM", shadowOf(sims).getTitle().toString());
        // Picking the second entry is expected to start a call to the callback number, read back
        // as the next started intent.
        shadowOf(sims).clickOnItem(1);
        assertEquals("tel:5550202", AppHarness.nextStarted().getDataString());

        running.newIntent(new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE));
        AppHarness.idle();
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        running.newIntent(goTo("GoToDialer"));
        AppHarness.idle();
        assertEquals(3, selectedTab(activity));
        assertEquals(View.GONE, shown(activity, R.id.dividerview));
        running.newIntent(new Intent(AppHarness.app(), Starting_Activity.class).putExtra("OwnNotification", "GotoCallLog"));
        AppHarness.idle();
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(1, selectedTab(activity));
        assertEquals(View.VISIBLE, shown(activity, R.id.dividerview));

        // Opening contacts with the Work group id limits the list to that group's one member.
        running.newIntent(goTo("GoToContacts").putExtra("ShortcutGroup", work));
        AppHarness.idle();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Zoe Adams"),
                ContactsTabTest.names(ContactsTabTest.list(activity, R.id.listcontact), android.R.id.text1));
    }

    @Test
    public void transitionEffectPickedInSettingsShowsItsLookAndLeavesSettledPagesNeutral() {
        Starting_Activity activity = AppHarness.launch(null).get();
        View pager = Starting_Activity.viewPager;
        // the settings dialog's item, Rotate first after the default Fade -> the page beside the
        // current one (position +1): alpha, scale, rotation
        int[] effects = {3, 0, 2, 1, 4};
        // Rows follow effects; e.g. item 3 expects the page beside turned -30 degrees around Y at
        // full alpha and scale.
        float[][] beside = {{1f, 1f, -30f}, {0f, 1f, 0f}, {0.5f, 0.85f, 0f}, {0f, 0.75f, 0f}, {1f, 1f, 0f}};
        for (int i = 0; i < effects.length; i++) {
            activity.findViewById(R.id.setting).performClick();
            settle(pager);
            // The effect button lives in the settings page, so each round first moves to position
            // 4.
            page(activity, 4).findViewById(R.id.effect).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(effects[i]);
            activity.findViewById(R.id.dial).performClick();
            settle(pager);
            View dialer = page(activity, 3);
            String effect = "effect " + effects[i];
            // Once settled, the current page must show no trace of any effect.
            assertEquals(effect, 1f, dialer.getAlpha(), 0.01f);
            assertEquals(effect, 0f, dialer.getTranslationX(), 0.01f);
            assertEquals(effect, 1f, dialer.getScaleX(), 0.01f);
            assertEquals(effect, 0f, dialer.getRotationY(), 0.01f);
            // Swiping back to contacts puts the dialer at position +1, so its properties now show
            // the effect's look for that offset.
            swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
            assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
            assertEquals(effect, beside[i][0], dialer.getAlpha(), 0.01f);
            assertEquals(effect, beside[i][1], dialer.getScaleX(), 0.01f);
            assertEquals(effect, beside[i][2], dialer.getRotationY(), 0.01f);
        }
    }

    static View badge(Activity activity) {
        // The badge is the second child of the group holding the recent button.
        return ((ViewGroup) activity.findViewById(R.id.recent).getParent()).getChildAt(1);
    }

    static void missedCalls(int count, boolean access) {
        // Settings.Secure keeps enabled listeners as ':'-separated package/class names; access
        // means the app's MissedCallListenerService is among them beside an unrelated one.
        Settings.Secure.putString(AppHarness.app().getContentResolver(), "enabled_notification_listeners",
                access ? "com.other.app/.Listener:" + AppHarness.app().getPackageName()
                        + "/com.l.caller.screen.sprite.calllog.MissedCallListenerService" : "com.other.app/.Listener");
        AppHarness.app().getSharedPreferences("missedcall_counter", 0).edit().putInt("number_missed_call", count).commit();
    }

    static int readRequests() {
        int sent = 0;
        // Robolectric keeps every broadcast the app sent, so this is a running total that callers
        // compare before and after a click.
        for (Intent broadcast : shadowOf(AppHarness.app()).getBroadcastIntents()) {
            if ("read_notification".equals(broadcast.getStringExtra("command"))) sent++;
        }
        return sent;
    }

    @Test
    public void missedCallBadgeOnTheRecentButton() {
        missedCalls(2, true);
        ActivityController<Starting_Activity> running = AppHarness.launch(null);
        Starting_Activity activity = running.get();
        assertEquals(View.VISIBLE, badge(activity).getVisibility());
        assertEquals("2", ((TextView) badge(activity)).getText().toString());
        activity.findViewById(R.id.contects).performClick();
        AppHarness.idle();
        // Moving to contacts first means only the request from entering the recent tab is counted.
        int before = readRequests();
        activity.findViewById(R.id.recent).performClick();
        AppHarness.idle();
        assertEquals(before + 1, readRequests());

        missedCalls(0, true);
        // Count now 0: pausing and resuming must hide the badge.
        running.pause().resume();
        assertEquals(View.GONE, badge(activity).getVisibility());

        // Without listener access a count of 5 shows no badge, and entering recent sends no read
        // request.
        missedCalls(5, false);
        activity = AppHarness.launch(null).get();
        assertEquals(View.GONE, badge(activity).getVisibility());
        activity.findViewById(R.id.contects).performClick();
        AppHarness.idle();
        before = readRequests();
        activity.findViewById(R.id.recent).performClick();
        AppHarness.idle();
        assertEquals(before, readRequests());

        missedCalls(5, true);
        // Launching straight onto the call log, by GoTo or by the notification extra, leaves the
        // badge hidden.
        activity = AppHarness.launch(goTo("GoToRecent")).get();
        assertEquals(View.GONE, badge(activity).getVisibility());
        activity = AppHarness.launch(new Intent().putExtra("OwnNotification", "GotoCallLog")).get();
        assertEquals(View.GONE, badge(activity).getVisibility());
    }

    @Test
    public void backReturnsToTheDialerClosesTheSearchAndLeavesFromTheDialer() throws Exception {
        Starting_Activity activity = AppHarness.launch(null).get();
        activity.findViewById(R.id.fav).performClick();
        AppHarness.idle();
        // Back from any tab but the dialer returns to the dialer instead of leaving.
        activity.onBackPressed();
        AppHarness.idle();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(3, selectedTab(activity));

        activity.findViewById(R.id.contects).performClick();
        AppHarness.idle();
        EditText search = (EditText) page(activity, 2).findViewById(R.id.touchforsearch);
        search.performClick();
        search.setText("Carl");
        AppHarness.idle();
        // With a search open the first back only clears the text and restores the Search hint; the
        // second goes to the dialer and still does not finish.
        activity.onBackPressed();
        AppHarness.idle();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        assertEquals("", search.getText().toString());
        assertEquals("Search", search.getHint().toString());
        activity.onBackPressed();
        AppHarness.idle();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());

        File nested = new File(activity.getCacheDir(), "photos/thumbs");
        // mkdirs must create both levels, so the empty cache checked at the end proves nested
        // folders and files were removed.
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "a.png").createNewFile());
        // ShadowMediaPlayer needs media info for any data source; this one reports a 100 ms
        // duration and no preparation delay, so any player the key presses create can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        for (int key : new int[]{R.id.button5, R.id.button5, R.id.button5}) page(activity, 3).findViewById(key).performClick();
        AppHarness.idle();
        assertTrue(ContactSearch.getInstance().hasResults());
        // Back on the dialer finishes the activity, empties the cache directory and clears the
        // search results.
        activity.onBackPressed();
        AppHarness.idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, activity.getCacheDir().list().length);
        assertFalse(ContactSearch.getInstance().hasResults());
    }

    static View page(Starting_Activity activity, int tab) {
        // A page the adapter has not created yet has no fragment under that tag, and this call
        // then throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + tab).getView();
    }
}
