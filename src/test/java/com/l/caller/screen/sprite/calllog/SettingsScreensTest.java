/*
 * Walks the settings tab and the screens its rows open, one Robolectric test per area. Each test
 * starts on pager page 4, clicks a row, then checks a dialog, a stored preference, or the intent
 * the app started; openFromRow builds that intent into the real screen. AppHarness.nextStarted
 * drains started intents in order, so a test takes one per screen started to keep later checks
 * aligned. Several tests follow a setting to where it is used: the dialer's keypad sound, the
 * incoming screen's reply menu, the ringing receiver's delay, the outgoing-call hold and the
 * callback service's SIM slot.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings tab (pager page 4) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    Starting_Activity activity;
    SettingsFragment settings;
    SharedPreferences prefs;

    @Before
    public void openSettingsTab() {
        // Installs the stub phone data; tests that need the resolver fetch it from the activity
        // later.
        AppHarness.phone();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = AppHarness.launch(null).get();
        activity.findViewById(R.id.setting).performClick();
        AppHarness.idle();
        settings = (SettingsFragment) page(4);
        prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The keypad search is a process-wide singleton: drop what it cached from this test's provider. */
    @After
    public void dropCachedContacts() {
        ContactSearch.getInstance().clear();
    }

    /**
     * Finds a pager fragment by the tag FragmentPagerAdapter gives it, or null if that page was
     * never created. In these tests page 3 is the dialer and page 4 is settings.
     */
    Object page(int n) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + n);
    }

    static boolean on(ImageView toggle) {
        return shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.button_on;
    }

    /**
     * Looks only inside the settings fragment's view, so ids from other layouts return null.
     */
    View row(int id) {
        return settings.getView().findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a settings row and returns the screen it started, created as the phone would. */
    <T extends Activity> T openFromRow(int rowId, Class<T> screen) {
        row(rowId).performClick();
        Intent started = AppHarness.nextStarted();
        // Checks the target class before building, so a row wired to the wrong screen fails here
        // and not inside setup. The intent is consumed by nextStarted.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Returns whichever dialog was shown last, so the row must be clicked first or an earlier
     * dialog is checked.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void tabShowsThemedRowsAndStoredSwitchStates() {
        // viewPager is static on Starting_Activity; the settings click must have moved it to item
        // 4.
        assertEquals(4, Starting_Activity.viewPager.getCurrentItem());
        View root = settings.getView();
        assertEquals(activity.getString(R.string.rate_us_text), text(root, R.id.rateus_text));
        assertEquals(activity.getString(R.string.childlockonoff), text(root, R.id.child_lock_text));
        // The dialer (start tab) wrote the first-run defaults: on sdk 35 the call screens start off.
        assertFalse(on(settings.offOnToggle));
        assertFalse(on(settings.outgoingToggle));
        assertTrue(on(settings.touchSoundToggle));
        assertTrue(on(settings.hideIdBtn));
        assertFalse(on(settings.hideAllIdToggle));
    }

    @Test
    public void eachSwitchFlipsItsValueAndImageAndTheDialerHearsKeypadSound() {
        // ids and keys are parallel arrays: the switch at ids[i] must flip keys[i] and its image.
        int[] ids = {R.id.fullscreenidbtn, R.id.display_contacts_by_btn, R.id.cb_incoming_call, R.id.offonbtn,
                R.id.callreceivedbtn, R.id.hideidbutton, R.id.blockidbutoon, R.id.hideallidbtn, R.id.touchsoundbtn};
        String[] keys = {"offonfullscreenid", "display_by_lastname", "offonoutgoing", "offonincoming",
                "offoncallreceived", "hideid", "blockid", "hideallid", "keypadsound"};
        for (int i = 0; i < ids.length; i++) {
            // Starts from whatever the first-run defaults stored, with false for unset keys, so
            // the check holds for switches that start on or off.
            boolean before = prefs.getBoolean(keys[i], false);
            ImageView toggle = (ImageView) row(ids[i]);
            toggle.performClick();
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], false));
            // "display_by_lastname" is drawn inverted (true selects the first-name order).
            assertEquals(keys[i], i == 1 ? before : !before, on(toggle));
        }
        // Keypad sound starts on by default, so the loop's flip turned it off and button 5 must
        // not start the player. One more flip turns it on, and the same key plays.
        DialerFragment dialer = (DialerFragment) page(3);
        dialer.dialButtons[5].performClick();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialer.mediaPlayer).getState());
        row(R.id.touchsoundbtn).performClick();
        dialer.dialButtons[5].performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialer.mediaPlayer).getState());
    }

    @Test
    public void storeRowsOpenTheAppsStorePageAndReadmeAboutShowTheirText() {
        Uri store = Uri.parse("market://details?id=" + activity.getPackageName());
        // All three rows open the same market page for this package. Activity checking is off
        // here, so the market intent starts without a resolving app.
        for (int id : new int[]{R.id.rateus, R.id.moreapp, R.id.buypro}) {
            row(id).performClick();
            Intent started = AppHarness.nextStarted();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(store, started.getData());
        }
        row(R.id.readme).performClick();
        assertEquals(activity.getString(R.string.readme_message), shadowOf(dialog()).getMessage().toString());
        row(R.id.about_option).performClick();
        // Only the prefix is fixed: the app name, a newline, then Version; the rest of the text is
        // not checked.
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith(activity.getString(R.string.app_name) + "\nVersion"));
    }

    @Test
    public void autoReplyTextIsStoredAndOfferedByTheIncomingScreen() {
        // The edit dialog's view is the EditText itself, prefilled with the default reply.
        row(R.id.SetSMS_btn_sendSMS).performClick();
        AlertDialog edit = dialog();
        EditText field = (EditText) shadowOf(edit).getView();
        assertEquals("Sorry, I am Busy. Call back Later!", field.getText().toString());
        field.setText("Driving, will call you at six");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles before reading, so any work queued by the positive click has run.
        AppHarness.idle();
        // The reply lives in the "call" preferences under dangerString, not in "settings".
        assertEquals("Driving, will call you at six",
                activity.getSharedPreferences("call", 0).getString("dangerString", null));

        // The extras make a plain ringing screen: screen off, caller id neither hidden nor blocked
        // for all.
        Intent ringing = new Intent(activity, IncomingCallerScreen.class).putExtra("incoming_phone_number", "5550123")
                .putExtra("wasScreenOn", false).putExtra("hideallidservice", false).putExtra("hidecallerid", false);
        IncomingCallerScreen screen = Robolectric.buildActivity(IncomingCallerScreen.class, ringing).setup().get();
        // The message button's popup must offer the stored reply as its first item.
        screen.messageButton.performClick();
        assertEquals("Driving, will call you at six",
                ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void screenDelayAndEffectAreStoredAndUsed() {
        row(R.id.screendelay).performClick();
        // Item 3 of the delay dialog stores 1000 ms for both incoming and outgoing screens.
        shadowOf(dialog()).clickOnItem(3);
        assertEquals(1000, prefs.getInt("incomingdelay", 0));
        assertEquals(1000, prefs.getInt("outgoingdelay", 0));
        // Turns the incoming screen on by hand, since the first-run defaults leave it off.
        prefs.edit().putBoolean("offonincoming", true).commit();
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123");
        // This is the app's own BroadcastReceiver class; the framework class is written in full in
        // dial below.
        new BroadcastReceiver().onReceive(activity, ring);
        // Traces the 1000 ms delay: after 999 ms nothing has started; one more millisecond reaches
        // 1000 and the incoming screen starts.
        ShadowLooper.idleMainLooper(999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(AppHarness.nextStarted());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(IncomingCallerScreen.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        row(R.id.effect).performClick();
        shadowOf(dialog()).clickOnItem(3);
        // each effect's look on the pages: StartTabsTest
        assertEquals(3, prefs.getInt("transition_effect", 0));
    }

    @Test
    public void childLockHoldsOutgoingCallsUntilTheRightPasscode() {
        // Setting a code takes two screens: the new-code screen starts a confirm screen. Only a
        // matching confirm stores the flag and the passcode 4821.
        Childlock newCode = openFromRow(R.id.childlock, Childlock.class);
        assertEquals(newCode.getString(R.string.childlock_new_title), newCode.titleText.getText().toString());
        type(newCode, "4821");
        Childlock confirm = Robolectric.buildActivity(Childlock.class, AppHarness.nextStarted()).setup().get();
        type(confirm, "4821");
        assertTrue(prefs.getBoolean("childlock", false));
        assertEquals("4821", prefs.getString("ChildLock_password", null));
        // Drains the intent started after the confirm, so the held call's intent is next.
        AppHarness.nextStarted();

        // The outgoing calls below are dialed with the SIM reported ready.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        // Null result data means the call was stopped. The lock screen was started instead,
        // carrying the number as phoneNo.
        assertNull(dial("5550177"));
        Intent held = AppHarness.nextStarted();
        assertEquals("5550177", held.getStringExtra("phoneNo"));
        Childlock lock = Robolectric.buildActivity(Childlock.class, held).setup().get();
        assertEquals(lock.getString(R.string.childlock_enter_title), lock.titleText.getText().toString());
        // A wrong code starts nothing and clears the field for another try.
        type(lock, "1111");
        assertNull(AppHarness.nextStarted());
        assertEquals("", lock.passcodeText.getText().toString());
        // The right code places the held number as an ACTION_CALL to tel:5550177 and closes the
        // lock screen.
        type(lock, "4821");
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550177", call.getDataString());
        assertTrue(lock.isFinishing());
        // The call placed again goes through once; the next one is held again.
        assertEquals("5550177", dial("5550177"));
        assertNull(dial("5550177"));
    }

    /**
     * Presses each digit key found by its tag inside childlock_keypad. A character with no
     * matching tag yields null and throws.
     */
    static void type(Childlock lock, String digits) {
        ViewGroup keypad = (ViewGroup) lock.findViewById(R.id.childlock_keypad);
        for (char c : digits.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /** Sends the outgoing-call broadcast as the phone does (ordered) and returns the number it lets through. */
    String dial(String number) {
        // A one-element array, since the anonymous receiver cannot assign a local variable.
        String[] result = new String[1];
        Intent out = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The final receiver runs after the app's receivers and reads the result data they left.
        // The initial data is the number, so an untouched broadcast returns it and a cancelled one
        // returns null.
        activity.sendOrderedBroadcast(out, null, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        // The ordered broadcast is delivered on the main looper, so it must be idled before
        // result[0] is set.
        AppHarness.idle();
        return result[0];
    }

    @Test
    public void dualSimChoiceIsWhatTheCallbackCallUses() {
        DualSimSetupActivity setup = openFromRow(R.id.simmanagement, DualSimSetupActivity.class);
        // Turning the dual SIM service on and picking SIM 2 stores sim2 true and sim1 false. The
        // callback then starts with simSlot 1; SIM 1 gives slot 0.
        setup.findViewById(R.id.dual_sim_service).performClick();
        setup.findViewById(R.id.sim2_row).performClick();
        assertTrue(prefs.getBoolean("offondualsimservice", false));
        assertTrue(prefs.getBoolean("offonsim2", false));
        assertFalse(prefs.getBoolean("offonsim1", true));
        assertEquals(1, callBack("5550144").getIntExtra("simSlot", -1));
        setup.findViewById(R.id.sim1_row).performClick();
        assertEquals(0, callBack("5550144").getIntExtra("simSlot", -1));
        // With always-ask chosen, the started intent carries the number as callbackno instead of a
        // slot.
        setup.findViewById(R.id.always_ask_row).performClick();
        assertEquals("5550144", callBack("5550144").getStringExtra("callbackno"));
    }

    /**
     * Starts the callback service once with the number, using flags 0 and start id 1, and returns
     * the intent it started.
     */
    Intent callBack(String number) {
        Robolectric.buildService(CallbackService.class,
                new Intent("callback").putExtra("phoneNo", number)).create().startCommand(0, 1);
        return AppHarness.nextStarted();
    }

    @Test
    public void realCallerIdSwitchStoresItsValue() {
        Real_Caller_Id screen = openFromRow(R.id.real_caller_id, Real_Caller_Id.class);
        // The real caller id switch starts off; each click flips both the stored value and the
        // image.
        assertFalse(on(screen.realIdButton));
        screen.findViewById(R.id.real_id_service).performClick();
        assertTrue(prefs.getBoolean("real_id_service", false));
        assertTrue(on(screen.realIdButton));
        screen.findViewById(R.id.real_id_service).performClick();
        assertFalse(prefs.getBoolean("real_id_service", true));
    }

    @Test
    public void homeScreenShortcutsForTabsAndGroups() {
        Icon_Create icons = openFromRow(R.id.shortcut_icon, Icon_Create.class);
        // Parallel arrays: each button must broadcast an install-shortcut intent that opens
        // Starting_Activity with the paired GoTo value. theme_shortcut pairs with GoToDialer.
        int[] buttons = {R.id.recent_shortcut, R.id.contact_shortcut, R.id.fav_shortcut, R.id.theme_shortcut};
        String[] goTo = {"GoToRecent", "GoToContacts", "GoToFavourite", "GoToDialer"};
        for (int i = 0; i < buttons.length; i++) {
            icons.findViewById(buttons[i]).performClick();
            Intent shortcut = lastBroadcast().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            assertEquals(Starting_Activity.class.getName(), shortcut.getComponent().getClassName());
            assertEquals(goTo[i], shortcut.getStringExtra("GoTo"));
        }

        android.content.ContentResolver resolver = activity.getContentResolver();
        long ann = PhoneDataProvider.addContact(resolver, "Ann Lee", false, "5550101");
        // Two titled groups for one contact; the list shows both, with Work at row 1.
        PhoneDataProvider.addGroup(resolver, "Family", ann);
        long work = PhoneDataProvider.addGroup(resolver, "Work", ann);
        Icon_Create_Group groups = openFromRow(R.id.shortcut_icon_group, Icon_Create_Group.class);
        ListView list = (ListView) groups.findViewById(R.id.shortcut_group_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        View workRow = list.getChildAt(1);
        assertEquals("Work", text(workRow, R.id.group_title));
        workRow.findViewById(R.id.group_add).performClick();
        Intent added = lastBroadcast();
        assertEquals("Work", added.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = added.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut carries the group id as an int, so the provider's long id is narrowed
        // before comparing.
        assertEquals((int) work, shortcut.getIntExtra("ShortcutGroup", -1));
    }

    /**
     * Fails with an index error when nothing was broadcast, and fails an assertion when the last
     * broadcast is not a shortcut install.
     */
    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(AppHarness.app()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", last.getAction());
        return last;
    }

    @Test
    public void photoSyncNeedsTheNetworkAndItsDialogsWork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the sync row shows the connection toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(R.id.facebook_sync).performClick();
        assertNull(AppHarness.nextStarted());
        assertEquals("Oops! Please check internet connection.", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network lets the same row open the sync screen, which starts out not
        // signed in.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        SyncContactPhotos sync = openFromRow(R.id.facebook_sync, SyncContactPhotos.class);
        assertEquals(sync.getString(R.string.sync_not_signed_in), text(sync.getWindow().getDecorView(), R.id.sync_status));
        sync.findViewById(R.id.sync_info_button).performClick();
        assertEquals(sync.getString(R.string.sync_info), shadowOf(dialog()).getMessage().toString());

        // Set by hand so that leaving mid-sync asks first. The negative button keeps the screen
        // open. The positive button after back returns to the main screen with CLEAR_TOP and
        // clears the flag.
        sync.syncRunning = true;
        sync.findViewById(R.id.SMSActivity_btn_Cancel).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertFalse(sync.isFinishing());
        sync.onBackPressed();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        Intent home = AppHarness.nextStarted();
        assertEquals(Starting_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(sync.syncRunning);
    }

    @Test
    public void speedDialRowsOpenTheDialersScreens() {
        // Each speed dial row opens its own screen; only the target class is checked.
        row(R.id.speedial).performClick();
        assertEquals(SpeedDialActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        row(R.id.appdial).performClick();
        assertEquals(SpeedDialForApps.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }
}
