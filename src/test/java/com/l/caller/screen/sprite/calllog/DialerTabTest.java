/*
 * Robolectric tests for the dialer tab, page 3 of the launcher's pager, driven through its keys.
 * type turns characters into key presses, with '+' as a long press on 0. Assertions read the
 * number and name TextViews, the MediaPlayer shadow, started intents and the "settings" and
 * "speeddialpref" preferences. The setup clears the ContactSearch singleton, which matches typed
 * digits against contacts' names and numbers. It also lets key sounds play by naming asset
 * descriptors by their offset and giving every source a length, so sound() can build the
 * DataSource a key should have loaded. The four seeded contacts store numbers with a dash, plain
 * digits, a plus sign with spaces, and a four-digit number that also spells a name.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The dialer tab (pager page 3) as a user drives it, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DialerTabTest {

    /**
     * Controller of the launcher started by open(), used for lifecycle steps and to find the
     * dialer fragment again.
     */
    ActivityController<Starting_Activity> controller;
    DialerFragment dialer;
    /**
     * The same preference file the app reads, so tests can change dual-SIM, key-sound and
     * app-order settings while it runs.
     */
    SharedPreferences settings;

    @Before
    public void setUp() {
        // Clearing before each test also covers state left in the singleton by earlier test
        // classes.
        ContactSearch.getInstance().clear();
        // Key sounds: Robolectric plays nothing unless told the file's length; an asset is named by its offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Each source reports a 100 ms length and no preparation delay, so start() reaches STARTED
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        android.content.ContentResolver resolver = AppHarness.phone();
        PhoneDataProvider.addContact(resolver, "Anna Baker", true, "555-0101");
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550202", "5550203");
        PhoneDataProvider.addContact(resolver, "Eve London", false, "+44 20 7946 0000");
        // "2662" is both Zed's whole number and the keypad digits of "Anna".
        PhoneDataProvider.addContact(resolver, "Zed Young", false, "2662");
        settings = AppHarness.app().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // The search is a process-wide singleton: leave no contacts of this test loaded in it.
        ContactSearch.getInstance().clear();
        DataSource.reset();
    }

    /**
     * The launcher opens on the dialer page by default, as the first test asserts, so page 3
     * already exists.
     */
    void open(Intent intent) {
        controller = AppHarness.launch(intent);
        dialer = page(3);
    }

    DialerFragment page(int page) {
        return (DialerFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + page);
    }

    View view(int id) {
        return dialer.getView().findViewById(id);
    }

    void type(String keys) {
        for (char key : keys.toCharArray()) {
            // A digit indexes dialButtons by its value, for example '7' gives dialButtons[7].
            if (key == '*') view(R.id.buttonStar).performClick();
            else if (key == '#') view(R.id.buttonHash).performClick();
            else if (key == '+') dialer.dialButtons[0].performLongClick();
            else dialer.dialButtons[key - '0'].performClick();
        }
    }

    String number() {
        return dialer.numberTextView.getText().toString();
    }

    String name() {
        return dialer.nameTextView.getText().toString();
    }

    DataSource sound(String key) throws Exception {
        // The asset's start offset rebuilds the same "asset@offset" string the transform gives the
        // player, so the DataSources compare equal exactly when the player loaded that file.
        return DataSource.toDataSource("asset@" + AppHarness.app().getAssets().openFd("sounds/" + key + ".wav").getStartOffset());
    }

    void idle(long millis) {
        // Runs main-looper tasks posted up to millis ahead, for work the dialer delays.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void keysFillTheNumberAndPlayTheirSound() throws Exception {
        open(null);
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        type("7");
        assertEquals(sound("7"), shadowOf(dialer.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialer.mediaPlayer).getState());
        type("*");
        assertEquals(sound("star"), shadowOf(dialer.mediaPlayer).getDataSource());
        type("#");
        assertEquals(sound("hash"), shadowOf(dialer.mediaPlayer).getDataSource());
        type("+");
        // A long press on 0 types '+' and plays the 0 key's sound.
        assertEquals(sound("0"), shadowOf(dialer.mediaPlayer).getDataSource());
        type("12");
        assertEquals("7*#+12", number());
        assertEquals(View.VISIBLE, view(R.id.buttonAdd).getVisibility());
        // Destroying the launcher releases the player, leaving it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialer.mediaPlayer).getState());
    }

    @Test
    public void t9ShowsTheBestMatchAndTapsCycleThroughTheOthers() {
        open(null);
        type("22"); // "Ba"ker and "Ca"rl on the keypad
        assertEquals("Anna Baker", name());
        // "229" matches no name or number, so the name is cleared. Backspace restores "22" and its
        // best match.
        type("9");
        assertEquals("", name());
        view(R.id.buttonC).performClick();
        assertEquals("Anna Baker", name());
        // Each tap on the name moves to the next matching number, across both matches: Anna's,
        // then Carl's two, then back to Anna's.
        String[] shown = {"555-0101", "5550202", "5550203", "555-0101"};
        for (String number : shown) {
            dialer.nameTextView.performClick();
            assertEquals(number, number());
        }
        assertEquals("Anna Baker", name());
        // With the default app order, key 4 is tagged Whatsapp.
        assertEquals("Whatsapp", dialer.dialButtons[4].getTag());
        view(R.id.buttonC).performLongClick();
        type("5550203"); // by number
        assertEquals("Carl Dunn", name());
        view(R.id.numberTextContainer).performClick();
        assertEquals("5550203", number());
    }

    @Test
    public void backspaceAndClearAll() {
        open(null);
        type("55502");
        // "5550" also prefixes Anna's "555-0101", whose dash is ignored when matching.
        view(R.id.buttonC).performClick();
        assertEquals("5550", number());
        assertEquals("Anna Baker", name());
        type("2");
        view(R.id.buttonC).performLongClick();
        assertEquals("", number());
        assertEquals("", name());
        // Clearing everything hides the add button but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, view(R.id.buttonAdd).getVisibility());
    }

    @Test
    public void longPressOnTheNumberCopiesIt() {
        open(null);
        type("5550101");
        view(R.id.numberTextContainer).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) AppHarness.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5550101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("5550101 copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callSavesTheNumberAsksForTheSimAndRecallsTheLastNumber() {
        open(null);
        type("5550202");
        view(R.id.buttonCall).performClick();
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550202", call.getDataString());
        // With dual-SIM settings off, the call goes to SIM slot 1.
        assertEquals(1, call.getIntExtra("simSlot", -1));
        assertEquals("5550202", settings.getString("lastdialednumber", null));
        // The field is emptied after a call, and the number is kept as "lastdialednumber" for
        // recall.
        assertEquals("", number());

        view(R.id.buttonCall).performClick(); // empty field: recall
        assertNull(AppHarness.nextStarted());
        assertEquals("5550202", number());
        assertEquals("Carl Dunn", name());

        // With dual-SIM on and "always ask" set, no call starts until a SIM is chosen from the
        // dialog. Item 0 gives slot 0 in both slot extras.
        settings.edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        view(R.id.buttonCall).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select SIM", shadowOf(dialog).getTitle().toString());
        assertNull(AppHarness.nextStarted());
        shadowOf(dialog).clickOnItem(0);
        call = AppHarness.nextStarted();
        assertEquals("tel:5550202", call.getDataString());
        assertEquals(0, call.getIntExtra("simSlot", -1));
        assertEquals(0, call.getIntExtra("com.android.phone.extra.slot", -1));
    }

    @Test
    public void speedDialNumberSetInItsScreenLoadsOnLongPress() {
        open(null);
        // A long press on # opens the speed-dial setup screen.
        view(R.id.buttonHash).performLongClick();
        Intent setup = AppHarness.nextStarted();
        assertEquals(SpeedDialActivity.class.getName(), setup.getComponent().getClassName());
        SpeedDialActivity speedDial = Robolectric.buildActivity(SpeedDialActivity.class, setup).setup().get();
        ((EditText) speedDial.findViewById(R.id.speed_dial_rows).findViewWithTag("2")).setText("5550203");
        speedDial.findViewById(R.id.speed_dial_save).performClick();
        assertTrue(speedDial.isFinishing());

        dialer.dialButtons[2].performLongClick();
        assertEquals("5550203", number());
        assertEquals("Carl Dunn", name());
        // Key 3 has no speed-dial number, so only a hint toast appears and the typed number stays.
        dialer.dialButtons[3].performLongClick();
        assertEquals("Tap & Hold # to Setup Speed Dial", ShadowToast.getTextOfLatestToast());
        assertEquals("5550203", number());
    }

    @Test
    public void appKeysFollowTheSavedOrderAndOpenTheAppForTheNumber() {
        PackageInfo skype = new PackageInfo();
        skype.packageName = "com.skype.raider";
        // Installing the Skype package makes it an available choice in the app picker.
        shadowOf(AppHarness.app().getPackageManager()).installPackage(skype);
        open(null);
        view(R.id.buttonStar).performLongClick();
        Intent order = AppHarness.nextStarted();
        assertEquals(SpeedDialForApps.class.getName(), order.getComponent().getClassName());
        SpeedDialForApps apps = Robolectric.buildActivity(SpeedDialForApps.class, order).setup().get();
        ((ViewGroup) apps.findViewById(R.id.app_slot_rows)).getChildAt(0).performClick(); // key 4: Whatsapp
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("Skype", apps.thirdChoice.getText().toString());
        choice.findViewById(R.id.app_choice_third).performClick();
        assertFalse(choice.isShowing());
        assertEquals("Skype", settings.getString("app_pos0", null));
        // Choosing Skype for slot 0 moves Whatsapp, which held it, to slot 3.
        assertEquals("Whatsapp", settings.getString("app_pos3", null));

        type("3866"); // "Dunn" on the keypad
        // "3866" spells Dunn. Tapping the name selects Carl's first number, 5550202, which the app
        // keys then use.
        dialer.nameTextView.performClick();
        String[] expected = {"Skype", "Hike", "Viber", "Whatsapp", "Whatsapp Call", "SMS"};
        for (int key = 4; key <= 9; key++) {
            // Keys 4 to 9 carry app_pos0 to app_pos5 in order.
            assertEquals(expected[key - 4], dialer.dialButtons[key].getTag());
        }
        assertEquals(View.INVISIBLE, dialer.dialButtons[1].getVisibility());
        dialer.dialButtons[4].performClick();
        Intent skypeCall = AppHarness.nextStarted();
        assertEquals("skype:5550202?call", skypeCall.getDataString());
        assertEquals("com.skype.raider", skypeCall.getPackage());
        // After the app is opened, key 4's tag becomes "empty" while the number stays in the
        // field.
        assertEquals("empty", dialer.dialButtons[4].getTag());
        assertEquals("5550202", number());
    }

    Dialog addPopup() {
        // Returns whichever dialog is latest. If the tap shows no popup, that is still the
        // previously shown one.
        view(R.id.buttonAdd).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addButtonPopupCreatesAddsToExistingOrCloses() {
        open(null);
        type("5557777");
        Dialog popup = addPopup();
        popup.findViewById(R.id.createcontact).performClick();
        // Advancing the looper 20 ms lets delayed work from the popup's button run before the test
        // checks.
        idle(20);
        assertFalse(popup.isShowing());
        Intent create = AppHarness.nextStarted();
        assertEquals(AddNewContactActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("5557777", create.getStringExtra("number"));

        popup = addPopup();
        popup.findViewById(R.id.addtocontact).performClick();
        idle(20);
        Intent insert = AppHarness.nextStarted();
        // "Add to contact" hands the number to the system contacts app as an insert-or-edit of a
        // contact.
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, insert.getType());
        assertEquals("5557777", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        popup = addPopup();
        popup.findViewById(R.id.btnCancel).performClick();
        idle(20);
        assertFalse(popup.isShowing());
        popup = addPopup();
        // Tapping the popup's outer layout also closes it without starting anything.
        popup.findViewById(R.id.rela_popup).performClick();
        idle(20);
        assertFalse(popup.isShowing());
        assertNull(AppHarness.nextStarted());

        view(R.id.buttonC).performLongClick();
        type("5550202"); // a saved number: no popup
        addPopup();
        // A number that belongs to a contact opens no popup, so the latest dialog is still the one
        // closed above.
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void telIntentFillsTheFieldAndCallbackExtraDials() {
        open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:%2B44%2020%207946%200000")));
        // The tel URI's escaped '+' and spaces are decoded into the field.
        assertEquals("+44 20 7946 0000", number());
        // The name lookup for a number arriving by intent completes only after the looper runs 600
        // ms.
        idle(600);
        assertEquals("Eve London", name());
        controller.destroy();

        // The callbackno extra is trimmed and dialed immediately on launch.
        open(new Intent(Intent.ACTION_MAIN).putExtra("callbackno", " 5550101 "));
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());
        // Going two tabs away and back re-creates the dialer's view: the call is not placed again.
        Starting_Activity.viewPager.setCurrentItem(0, false);
        AppHarness.idle();
        Starting_Activity.viewPager.setCurrentItem(3, false);
        AppHarness.idle();
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void searchRanksAnExactNumberFirstAndReadsPlusAndSeparators() {
        open(null);
        type("2662"); // Zed's number, and "Anna" on the keypad
        assertEquals("Zed Young", name());
        view(R.id.buttonC).performClick(); // "266" starts Zed's number, which outranks Anna's name
        assertEquals("Zed Young", name());
        // Clears Zed's digits before trying a number with a plus sign.
        view(R.id.buttonC).performLongClick();
        type("+4420"); // Eve's number is stored with spaces
        assertEquals("Eve London", name());
    }

    @Test
    public void keySoundOffTypesSilently() {
        open(null);
        settings.edit().putBoolean("keypadsound", false).commit();
        type("5#");
        assertEquals("5#", number());
        // With key sound off, no data source is ever set on the player.
        assertNull(shadowOf(dialer.mediaPlayer).getDataSource());
    }

    @Test
    public void harmlessMistakesDoNothing() {
        open(null);
        view(R.id.buttonCall).performClick(); // empty field, nothing dialed before
        view(R.id.buttonC).performClick(); // backspace on an empty field
        dialer.nameTextView.performClick(); // no matches to cycle through
        assertNull(AppHarness.nextStarted());
        assertEquals("", number());
        assertEquals("", name());
        type("55501");
        view(R.id.buttonC).performLongClick();
        dialer.nameTextView.performClick(); // the cleared search keeps no old matches
        assertEquals("", number());
        // A long press on a digit with no speed-dial number leaves the field empty.
        dialer.dialButtons[7].performLongClick(); // no speed-dial number on 7
        assertEquals("", number());
    }

    @Test
    public void simSlotFollowsTheDualSimSettings() {
        open(null);
        // With dual SIM on, "offonsim1" chooses slot 0. Turning it off chooses slot 1, which is
        // also written to the "slot" extra.
        settings.edit().putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        type("5550101");
        view(R.id.buttonCall).performClick();
        assertEquals(0, AppHarness.nextStarted().getIntExtra("simSlot", -1));
        settings.edit().putBoolean("offonsim1", false).commit();
        type("5550101");
        view(R.id.buttonCall).performClick();
        Intent call = AppHarness.nextStarted();
        assertEquals(1, call.getIntExtra("simSlot", -1));
        assertEquals(1, call.getIntExtra("slot", -1));
    }

    @Test
    public void speedDialScreensShowWhatWasSavedAndEmptiedSlotsAreRemoved() {
        open(null);
        // Speed-dial numbers are stored under their key digit in "speeddialpref".
        AppHarness.app().getSharedPreferences("speeddialpref", Context.MODE_PRIVATE).edit()
                .putString("5", "5557777").putString("6", "5550101").commit();
        SpeedDialActivity speedDial = Robolectric.buildActivity(SpeedDialActivity.class).setup().get();
        EditText five = speedDial.findViewById(R.id.speed_dial_rows).findViewWithTag("5");
        assertEquals("5557777", five.getText().toString());
        // 5557777 belongs to no contact, so the name stays empty.
        dialer.dialButtons[5].performLongClick(); // a number that is no contact
        assertEquals("5557777", number());
        assertEquals("", name());
        // A blank entry removes that key from the preferences on save, while the other slots stay.
        five.setText(" ");
        speedDial.findViewById(R.id.speed_dial_save).performClick();
        assertFalse(AppHarness.app().getSharedPreferences("speeddialpref", Context.MODE_PRIVATE).contains("5"));
        assertEquals("5550101", AppHarness.app().getSharedPreferences("speeddialpref", Context.MODE_PRIVATE).getString("6", null));

        // With app_pos set to "custom", labels show the stored slots. app_pos1 is not set, so its
        // label keeps its default, Hike.
        settings.edit().putString("app_pos", "custom").putString("app_pos0", "SMS").putString("app_pos5", "Whatsapp").commit();
        SpeedDialForApps apps = Robolectric.buildActivity(SpeedDialForApps.class).setup().get();
        assertEquals("SMS", apps.labels[0].getText().toString());
        assertEquals("Whatsapp", apps.labels[5].getText().toString());
        assertEquals("Hike", apps.labels[1].getText().toString());
    }
}
