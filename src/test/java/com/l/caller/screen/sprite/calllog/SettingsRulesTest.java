/*
 * Checks rules that span the settings tab and the screens it opens, under Robolectric. Setup
 * installs the stub phone data and gives every media source a 100 ms duration. It then opens page
 * 4 of the main pager and keeps the activity controller, so a test can pause and resume the main
 * screen around a child screen. Tests click settings rows, build each started screen from its
 * recorded intent, and assert on the shared "settings" preferences and the toggle images. Teardown
 * clears the contact search cache so contacts from one test's provider never reach the next.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules and branches the settings tab and its screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Kept as a controller, not just the activity, so the real caller id test can pause the main
     * screen while a child screen is in front and resume it before checking a toggle.
     */
    ActivityController<Starting_Activity> controller;
    SettingsFragment settings;
    SharedPreferences prefs;
    ContentResolver resolver;

    @Before
    public void openSettingsTab() {
        // Installs the stub contacts provider; the returned resolver is what the group test adds
        // contacts and groups through.
        resolver = AppHarness.phone();
        // Every MediaPlayer source reports a 100 ms duration with no preparation delay, so sounds
        // the screens load can prepare without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = AppHarness.launch(null);
        // The click only asks the pager to switch; idling runs the queued work so the settings
        // fragment exists before it is looked up.
        controller.get().findViewById(R.id.setting).performClick();
        AppHarness.idle();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so
        // position 4 finds the settings fragment.
        settings = (SettingsFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage + ":4");
        // The same preferences file the settings switches write to, read here to check stored
        // values.
        prefs = controller.get().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The keypad search is a process-wide singleton: drop what it cached from this test's provider. */
    @After
    public void dropCachedContacts() {
        ContactSearch.getInstance().clear();
    }

    /**
     * A toggle reads as on only when its drawable was inflated from button_on; every other image
     * reads as off.
     */
    static boolean on(ImageView toggle) {
        return shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.button_on;
    }

    /**
     * The call-received image follows the incoming switch while its stored value stays true;
     * switching the real caller id service on also stores offonincoming, and the settings toggle
     * shows it after the main screen resumes.
     */
    @Test
    public void incomingSwitchRulesCallReceivedImageAndRealIdTurnsIncomingBackOn() {
        settings.getView().findViewById(R.id.offonbtn).performClick();      // incoming on (sdk 35 default off)
        settings.getView().findViewById(R.id.callreceivedbtn).performClick(); // call-received on
        assertTrue(on(settings.callReceivedToggle));
        settings.getView().findViewById(R.id.offonbtn).performClick();      // incoming off
        assertFalse(on(settings.callReceivedToggle));
        assertTrue(prefs.getBoolean("offoncallreceived", false));

        settings.getView().findViewById(R.id.real_caller_id).performClick();
        Real_Caller_Id realId = Robolectric.buildActivity(Real_Caller_Id.class, AppHarness.nextStarted()).setup().get();
        // Mirrors the phone's order: the main screen is paused while the real caller id screen is
        // in front and resumed only after that screen finishes.
        controller.pause();
        realId.findViewById(R.id.real_id_service).performClick();
        assertTrue(prefs.getBoolean("offonincoming", false));
        realId.findViewById(R.id.SMSActivity_btn_Cancel).performClick();
        assertTrue(realId.isFinishing());
        controller.resume();
        assertTrue(on(settings.offOnToggle));
    }

    @Test
    public void childLockModes() {
        // A confirm that does not match stores nothing and empties the field.
        Childlock confirm = Robolectric.buildActivity(Childlock.class, new Intent(AppHarness.app(), Childlock.class)
                .putExtra("confpass", "confirmpassword").putExtra("temppassword", "2468")).setup().get();
        // confpass plus temppassword open the screen in confirm mode. 2469 differs from 2468 in
        // the last digit, so nothing is stored and the field is emptied.
        SettingsScreensTest.type(confirm, "2469");
        assertFalse(prefs.getBoolean("childlock", false));
        assertEquals("", confirm.passcodeText.getText().toString());
        SettingsScreensTest.type(confirm, "2468");
        assertTrue(prefs.getBoolean("childlock", false));
        // Drains the intent started after the successful confirm, so the next nextStarted call
        // returns the settings row's intent.
        AppHarness.nextStarted();

        // Opened from settings while the lock is on: it asks for the passcode, and the right one switches it off.
        settings.getView().findViewById(R.id.childlock).performClick();
        Childlock off = Robolectric.buildActivity(Childlock.class, AppHarness.nextStarted()).setup().get();
        assertEquals(off.getString(R.string.childlock_enter_title), off.titleText.getText().toString());
        // With the lock on, the wrong code 8642 leaves it on. The stored 2468 clears it and sets
        // correct, starts nothing, and finishes the screen.
        SettingsScreensTest.type(off, "8642");
        assertTrue(prefs.getBoolean("childlock", false));
        SettingsScreensTest.type(off, "2468");
        assertFalse(prefs.getBoolean("childlock", true));
        assertTrue(prefs.getBoolean("correct", false));
        assertNull(AppHarness.nextStarted());
        assertTrue(off.isFinishing());

        // A held call's screen: the cancel key closes it and places nothing.
        Childlock held = Robolectric.buildActivity(Childlock.class, new Intent(AppHarness.app(), Childlock.class)
                .putExtra("phoneNo", "5550100")).setup().get();
        held.findViewById(R.id.childlock_cancel).performClick();
        assertTrue(held.isFinishing());
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void rateUsOpensTheStoresWebPageWhenNoStoreAppIsInstalled() {
        // The web page the rate row must fall back to; it is the only intent given a resolving
        // activity.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + AppHarness.app().getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // an intent. The market intent therefore fails, and only the web fallback can succeed.
        shadowOf(AppHarness.app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(AppHarness.app()).checkActivities(true);
        settings.getView().findViewById(R.id.rateus).performClick();
        // Only the data URI is compared; the action and flags of the fallback are left free.
        assertEquals(web.getData(), AppHarness.nextStarted().getData());
    }

    @Test
    public void delayAndEffectDialogsMarkTheStoredChoice() {
        // The stored 2000 ms delay and effect 4 must each show as the checked item. Both lists
        // land on index 4; index 3 of the delay list stores 1000 in SettingsScreensTest.
        prefs.edit().putInt("incomingdelay", 2000).putInt("transition_effect", 4).commit();
        settings.getView().findViewById(R.id.screendelay).performClick();
        AlertDialog delay = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(4, delay.getListView().getCheckedItemPosition());
        settings.getView().findViewById(R.id.effect).performClick();
        AlertDialog effect = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(4, effect.getListView().getCheckedItemPosition());
    }

    @Test
    public void groupShortcutListSkipsUntitledGroups() {
        // One contact in three groups: an empty title, a null title and Club. Only Club may reach
        // the list, so the count is 1.
        long bo = PhoneDataProvider.addContact(resolver, "Bo Chan", false, "5550303");
        PhoneDataProvider.addGroup(resolver, "", bo);
        PhoneDataProvider.addGroup(resolver, null, bo);
        PhoneDataProvider.addGroup(resolver, "Club", bo);
        settings.getView().findViewById(R.id.shortcut_icon_group).performClick();
        Icon_Create_Group groups = Robolectric.buildActivity(Icon_Create_Group.class, AppHarness.nextStarted()).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.shortcut_group_list);
        // populateItems lays out the ListView's rows, so getChildAt returns real row views.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Club", ((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
    }
}
