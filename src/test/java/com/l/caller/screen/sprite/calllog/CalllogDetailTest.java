/*
 * Drives the call-detail screen end to end from the recents list. setUp gives the phone one saved
 * contact with a recent call, and one unknown number with an older 3725-second outgoing call.
 * detail() opens the screen for that unknown number the way a user would. Each test then taps
 * views by id and checks the shown text, the intent started or the preferences written. tap idles
 * the looper so posted work runs before nextStarted is read.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The call-detail screen for a number that is not a contact, opened from the recent-calls list. */
@RunWith(RobolectricTestRunner.class)
public class CalllogDetailTest {

    ContentResolver resolver;
    long now;

    @Before
    public void setUp() {
        resolver = AppHarness.phone();
        now = System.currentTimeMillis();
        PhoneDataProvider.addContact(resolver, "Anna Baker", false, "5550101");
        PhoneDataProvider.addCall(resolver, "5550101", CallLog.Calls.INCOMING_TYPE, now, 20);
        // 3725 s is 1 h 2 min 5 s, which the screen must show as 01:02:05; the hyphen in the
        // number checks that separators carry through into the intents.
        PhoneDataProvider.addCall(resolver, "555-0199", CallLog.Calls.OUTGOING_TYPE, CalllogRecentTest.OLD, 3725);
    }

    /** Opens the recent-calls tab, taps the info icon of the unknown number and starts the screen it asks for. */
    CalllogDetailActivity detail() {
        CalllogRecentTest list = new CalllogRecentTest();
        list.openRecents();
        // Takes off the intent recorded while opening the list, so the next read returns the one
        // from the info tap.
        AppHarness.nextStarted();
        // Taps the about icon of the second entry returned by rows(2); the next assertion checks
        // that this opened the detail screen.
        list.click(list.rows(2).get(1), R.id.about);
        Intent intent = AppHarness.nextStarted();
        assertEquals(CalllogDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalllogDetailActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the tap started no activity, which the tests use to show that a dialog
     * appeared instead.
     */
    Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.idle();
        return AppHarness.nextStarted();
    }

    @Test
    public void showsTheCallAndRunsItsActions() {
        // Installs the three packages that the app buttons target.
        CalllogRecentTest.install("com.whatsapp", "com.viber.voip", "com.skype.raider");
        CalllogDetailActivity a = detail();
        assertEquals("Unknown", text(a, R.id.detail_name));
        assertEquals("555-0199", text(a, R.id.detail_number));
        assertEquals("Outgoing Call", text(a, R.id.detail_type));
        assertEquals("03-Jan-2020", text(a, R.id.detail_date));
        assertEquals("01:02:05", text(a, R.id.detail_duration));

        Intent call = tap(a, R.id.detail_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("555-0199", call.getData().getSchemeSpecificPart());
        Intent sms = tap(a, R.id.detail_sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:555-0199", sms.getDataString());
        // Buttons one and five both target com.whatsapp with an smsto: URI; button two is left out
        // because it refreshes the screen, as the refresh test shows.
        String[][] actions = {{"com.whatsapp", "smsto:555-0199"}, {"com.viber.voip", "smsto:555-0199"},
                {"com.skype.raider", "skype:555-0199?call"}, {"com.whatsapp", "smsto:555-0199"}};
        int[] ids = {R.id.detail_action_one, R.id.detail_action_three, R.id.detail_action_four, R.id.detail_action_five};
        for (int i = 0; i < 4; i++) {
            Intent app = tap(a, ids[i]);
            assertEquals(actions[i][0], app.getPackage());
            assertEquals(actions[i][1], app.getDataString());
        }

        Intent report = tap(a, R.id.detail_report);
        assertEquals(ReportForContactLog.class.getName(), report.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ReportForContactLog.class, report).setup().get();
        assertEquals("Unknown", text(shown, R.id.report_name));
        assertEquals("555-0199", text(shown, R.id.report_number));
        shown.findViewById(R.id.report_close).performClick();
        assertTrue(shown.isFinishing());

        tap(a, R.id.detail_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void callWithAlwaysAskDialsTheChosenSim() {
        AppHarness.app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        CalllogDetailActivity a = detail();
        // With dual SIM and always-ask on, the call tap shows a chooser instead of starting a
        // call.
        assertEquals(null, tap(a, R.id.detail_call));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second SIM, which appears as simSlot 1 on the call intent; the number is
        // stored as dialled, hyphen kept.
        shadowOf(dialog).clickOnItem(1);
        Intent call = AppHarness.nextStarted();
        assertEquals("555-0199", call.getData().getSchemeSpecificPart());
        assertEquals(1, call.getIntExtra("simSlot", -1));
        assertEquals("555-0199", a.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("lastdialednumber", null));
    }

    /** Block and hide caller ID toggle by their labels and keep the state under the number without separators. */
    @Test
    public void blockAndHideCallerIdToggleAndAreRemembered() {
        CalllogDetailActivity a = detail();
        int[] rows = {R.id.detail_block, R.id.detail_hide_id};
        String[] files = {"settings", "hidecallerid"};
        String[][] labels = {{"Block this caller", "Unblock this caller"}, {"Hide caller ID", "Show caller ID"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i][0], text(a, rows[i]));
            tap(a, rows[i]);
            assertEquals(labels[i][1], text(a, rows[i]));
            // Keys drop the hyphen: 555-0199 is stored as 5550199, in "settings" for blocking and
            // in "hidecallerid" for hiding.
            assertTrue(a.getSharedPreferences(files[i], 0).getBoolean("5550199", false));
        }
        // opened again, the screen reads the saved state; tapping again clears it
        CalllogDetailActivity again = Robolectric.buildActivity(CalllogDetailActivity.class, a.getIntent()).setup().get();
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i][1], text(again, rows[i]));
            tap(again, rows[i]);
            assertEquals(labels[i][0], text(again, rows[i]));
            // Reading with default true means the check passes only if false is stored, not merely
            // if the key is absent.
            assertFalse(a.getSharedPreferences(files[i], 0).getBoolean("5550199", true));
        }
    }

    @Test
    public void refreshShowsTheLatestCallOfTheNumber() {
        CalllogDetailActivity a = detail();
        // Newer than the old outgoing call, so it becomes the latest call for 555-0199; a missed
        // call shows no duration.
        PhoneDataProvider.addCall(resolver, "555-0199", CallLog.Calls.MISSED_TYPE, now, 0);
        tap(a, R.id.detail_info);
        assertEquals("Missed", text(a, R.id.detail_type));
        assertEquals("", text(a, R.id.detail_duration));
        // One second later, so this becomes the newest call; 125 s shows as 02:05, with no hour
        // field under an hour.
        PhoneDataProvider.addCall(resolver, "555-0199", CallLog.Calls.INCOMING_TYPE, now + 1000, 125);
        // action_two reloads the latest call just as detail_info does.
        tap(a, R.id.detail_action_two);
        assertEquals("Incoming Call", text(a, R.id.detail_type));
        assertEquals("02:05", text(a, R.id.detail_duration));
    }

    @Test
    public void addContactCreatesAddsToExistingOrCancels() {
        // Each button gets a fresh screen, since creating or adding a contact finishes the one in
        // use.
        for (int id : new int[] {R.id.btnCancel, R.id.rela_popup, R.id.createcontact, R.id.addtocontact}) {
            CalllogDetailActivity a = detail();
            tap(a, R.id.detail_add_contact);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            // Runs tasks due within the next 10 ms, so work the click posted on a delay gets a
            // chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertFalse(dialog.isShowing());
            Intent started = AppHarness.nextStarted();
            if (id == R.id.createcontact) {
                assertEquals(AddNewContactActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("555-0199", started.getStringExtra("number"));
                assertEquals("true", started.getStringExtra("fromcalllog"));
            } else if (id == R.id.addtocontact) {
                assertEquals(Intent.ACTION_INSERT_OR_EDIT, started.getAction());
                assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, started.getType());
                assertEquals("555-0199", started.getStringExtra(ContactsContract.Intents.Insert.PHONE));
            } else {
                // Cancel and rela_popup only close the dialog: no activity starts and the screen
                // stays open.
                assertEquals(null, started);
            }
            assertEquals(id == R.id.createcontact || id == R.id.addtocontact, a.isFinishing());
        }
    }
}
