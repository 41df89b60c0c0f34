/*
 * Seeds two contacts and two calls, launches whichever activity the manifest lists as launcher,
 * drains the main looper, then prints the launcher class, the current pager tab and each visible
 * text and named image. current is set to the shown tab's page before print walks the view tree
 * from the decor view, so that the pager's other pages are skipped. Nothing is asserted.
 */
package com.l.caller.screen.sprite.calllog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (see README): launches the manifest's launcher activity under Robolectric, with the
 * contacts and call-log provider stand-in holding a few rows, and prints what the screen shows.
 * Not part of the test run (surefire excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Labels indexed by pager position, used only to name the printed tab; a position of 5 or more
     * would throw here.
     */
    static final String[] TABS = {"favourites", "recent calls", "contacts", "dialer", "settings"};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = AppHarness.phone();
        long now = System.currentTimeMillis();
        PhoneDataProvider.addContact(resolver, "Anna Baker", true, "5550101");
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550202", "5550203");
        // The incoming call from 5550101 an hour ago (3,600,000 ms, lasting 65 s) matches Anna, so
        // it gets her cached name; the missed one from 5559999 matches no contact.
        PhoneDataProvider.addCall(resolver, "5550101", CallLog.Calls.INCOMING_TYPE, now - 3600000, 65);
        PhoneDataProvider.addCall(resolver, "5559999", CallLog.Calls.MISSED_TYPE, now - 600000, 0);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; a manifest without a launcher activity makes get(0) throw.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what setup posted to the main thread, so queued UI work shows before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        int tab = Starting_Activity.viewPager.getCurrentItem();
        System.out.println("Launcher activity: " + launcher.getName());
        System.out.println("Current tab: " + tab + " (" + TABS[tab] + ")");
        System.out.println("Visible texts:");
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
        // which is how the shown page is found.
        current = ((Starting_Activity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + tab).getView();
        print(activity.getWindow().getDecorView());
    }

    static View current;

    private static void print(View view) {
        // The pager keeps neighbouring pages attached, only scrolled aside, so isShown stays true
        // for them; without this check their texts would be printed too.
        if (view.getParent() == Starting_Activity.viewPager && view != current) return;
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof android.widget.ImageView && view.getId() != View.NO_ID) {
            // Only images with an id are named, since getResourceEntryName throws for NO_ID.
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
