/*
 * Drives the recent-calls tab under Robolectric. Each test seeds the stub phone provider with
 * contacts and call-log rows, launches the activity and clicks the recent tab. It then reads the
 * ListFragment in R.id.viewfragmiss, which is a CallLogFragment for the All list and an
 * AllCallListFragment for the Missed list. The lists fill asynchronously, so every check goes
 * through rows(count): it polls with await until the adapter holds that many rows, then lays the
 * ListView out at a fixed size so its children exist. After each click the main looper is idled,
 * and started activities are read back one at a time through AppHarness.nextStarted.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The recent-calls tab (pager page 1): its two lists, their rows, popups, edit and clear actions. */
@RunWith(RobolectricTestRunner.class)
public class CalllogRecentTest {

    /**
     * A fixed past timestamp in epoch milliseconds. Calls made today are shown as an hh:mm a time,
     * but a call at this instant is expected to show as a date string instead.
     */
    static final long OLD = 1578052800000L; // 03-Jan-2020, midday UTC
    ContentResolver resolver;
    /**
     * Read once per test so that the expected times are formatted from exactly the timestamps
     * written into the log.
     */
    long now;
    /**
     * Set by openRecents, so tests must call it before touching the activity; the controller is
     * also kept so the notification-access test can pause and resume.
     */
    ActivityController<Starting_Activity> controller;
    Starting_Activity activity;

    @Before
    public void setUp() {
        // A fresh phone provider for each test; now is captured after it so every seeded call is
        // relative to the same instant.
        resolver = AppHarness.phone();
        now = System.currentTimeMillis();
    }

    /** Anna (contact, called today), Carl (called today, saved as a contact later), an unknown missed number. */
    void threeCalls() {
        // Order matters: the second number's call is logged before its contact exists, so the name
        // the row shows can't come from the moment the call was written. Newest first, the log
        // reads incoming at now, outgoing at now-1000, missed at OLD.
        PhoneDataProvider.addContact(resolver, "Anna Baker", false, "5550101");
        PhoneDataProvider.addCall(resolver, "5550101", CallLog.Calls.INCOMING_TYPE, now, 65);
        PhoneDataProvider.addCall(resolver, "5550303", CallLog.Calls.OUTGOING_TYPE, now - 1000, 30);
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550303");
        PhoneDataProvider.addCall(resolver, "5559999", CallLog.Calls.MISSED_TYPE, OLD, 0);
    }

    void openRecents() {
        // Launches with a null intent and then clicks the recent tab; the idle lets the tab switch
        // and fragment transaction finish before listFragment is looked up.
        controller = AppHarness.launch(null);
        activity = controller.get();
        activity.findViewById(R.id.recent).performClick();
        AppHarness.idle();
    }

    static void await(BooleanSupplier done) {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper each
        // round so posted work and load callbacks can deliver. If the condition never holds, the
        // final assert fails with "timed out"; an interrupt is turned into an AssertionError
        // rather than swallowed.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppHarness.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    ListFragment listFragment() {
        // Looked up fresh on every call because the All/Missed toggle replaces the fragment with
        // another class, so a cached reference would go stale.
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewfragmiss);
    }

    /** The shown list's rows, once it holds count rows. */
    List<View> rows(int count) {
        // Waiting on the adapter count first matters because the list fills asynchronously and may
        // still be showing an earlier count.
        await(() -> {
            ListView lv = listFragment().getListView();
            return lv.getAdapter() != null && lv.getAdapter().getCount() == count;
        });
        ListView lv = listFragment().getListView();
        // Robolectric doesn't lay views out on its own, so an exact 480x4000 measure and layout is
        // forced; the size assert then proves every expected row became a child.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) rows.add(lv.getChildAt(i));
        assertEquals(count, rows.size());
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int callCount(ContentResolver resolver) {
        // Counts every call-log row with no filter, so it checks what delete and clear did to
        // storage, apart from what the list shows.
        Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    void click(View row, int id) {
        // Idles after the click so any activity, dialog or toast it causes is recorded before the
        // test reads it.
        row.findViewById(id).performClick();
        AppHarness.idle();
    }

    @Test
    public void allCallsShowNameNumberWhenAndTypeNewestFirst() {
        threeCalls();
        openRecents();
        assertTrue(listFragment() instanceof CallLogFragment);
        List<View> rows = rows(3);
        // Times are built with the same hh:mm a pattern and the same timestamps the rows use; the
        // OLD call shows a date string, and the number without a contact shows "Unknown".
        String[][] expected = {
                {"Anna Baker", "5550101", new SimpleDateFormat("hh:mm a").format(new Date(now))},
                {"Carl Dunn", "5550303", new SimpleDateFormat("hh:mm a").format(new Date(now - 1000))},
                {"Unknown", "5559999", "03-Jan-2020"}};
        // Icon and colour follow the call type, in the order incoming, outgoing, missed; name and
        // number share one colour, so a missed call is marked in both fields.
        int[] icons = {R.drawable.callincomingicon, R.drawable.callicon, R.drawable.callend};
        int[] colours = {R.color.in_out_text_list, R.color.in_out_text_list, R.color.miss_call_text_list};
        for (int i = 0; i < 3; i++) {
            View row = rows.get(i);
            assertEquals(expected[i][0], text(row, R.id.name));
            assertEquals(expected[i][1], text(row, R.id.number));
            assertEquals(expected[i][2], text(row, R.id.date));
            // getCreatedFromResId reveals which drawable resource the call-type ImageView was
            // given.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.calltype)).getDrawable()).getCreatedFromResId());
            int colour = activity.getResources().getColor(colours[i]);
            assertEquals(colour, ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
            assertEquals(colour, ((TextView) row.findViewById(R.id.number)).getCurrentTextColor());
        }
    }

    @Test
    public void missedToggleShowsOnlyMissedCallsAndAllBringsThemBack() {
        threeCalls();
        // A second missed call at now-5000 sorts ahead of the OLD one, so the Missed list has two
        // rows, newest first.
        PhoneDataProvider.addCall(resolver, "5550404", CallLog.Calls.MISSED_TYPE, now - 5000, 0);
        openRecents();
        rows(4);
        // The toggle swaps the fragment class, which the instanceof checks around it confirm.
        activity.findViewById(R.id.misscall).performClick();
        AppHarness.idle();
        assertTrue(listFragment() instanceof AllCallListFragment);
        List<View> rows = rows(2);
        assertEquals("5550404", text(rows.get(0), R.id.number));
        assertEquals("5559999", text(rows.get(1), R.id.number));
        assertEquals(activity.getResources().getColor(R.color.miss_call_text_list),
                ((TextView) rows.get(0).findViewById(R.id.name)).getCurrentTextColor());
        activity.findViewById(R.id.allapps).performClick();
        AppHarness.idle();
        assertTrue(listFragment() instanceof CallLogFragment);
        // Switching back reloads all four calls, with the newest, the incoming call, first.
        assertEquals("5550101", text(rows(4).get(0), R.id.number));
    }

    @Test
    public void tappingARowCallsItsNumber() {
        threeCalls();
        openRecents();
        // One started intent is read and dropped here so that the next read belongs to the row
        // tap.
        AppHarness.nextStarted();
        // Row 1 is the outgoing call, the second newest of the three.
        click(rows(3).get(1), R.id.logview);
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550303", call.getDataString());
        // The tapped number is also stored as lastdialednumber in the "settings" preferences.
        assertEquals("5550303", activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("lastdialednumber", null));
    }

    /** The SIM rules of placeCall (All list) and callNumber (Missed list), and a row without a number. */
    @Test
    public void callBackFollowsTheDualSimSettings() {
        // Only two missed calls: a number with a leading plus, and an empty one 1000 ms older, so
        // row 0 has the number and row 1 is withheld.
        PhoneDataProvider.addCall(resolver, "+4930123", CallLog.Calls.MISSED_TYPE, now, 0);
        PhoneDataProvider.addCall(resolver, "", CallLog.Calls.MISSED_TYPE, now - 1000, 0); // withheld
        openRecents();
        AppHarness.nextStarted();
        android.content.SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // dual SIM off: slot 1; on with SIM 1: slot 0; on without SIM 1: slot 1
        Object[][] cases = {{false, false, 1}, {true, true, 0}, {true, false, 1}};
        for (Object[] c : cases) {
            // commit writes synchronously, so the flags are stored before the click reads them;
            // the same slot is expected in both the simSlot extra and the
            // com.android.phone.extra.slot extra.
            settings.edit().putBoolean("offondualsimservice", (Boolean) c[0]).putBoolean("offonsim1", (Boolean) c[1]).commit();
            click(rows(2).get(0), R.id.logview);
            Intent call = AppHarness.nextStarted();
            assertEquals("+4930123", call.getData().getSchemeSpecificPart());
            assertEquals(c[2], call.getIntExtra("simSlot", -1));
            assertEquals(c[2], call.getIntExtra("com.android.phone.extra.slot", -1));
        }
        assertEquals("Unknown", text(rows(2).get(1), R.id.name));
        click(rows(2).get(1), R.id.logview);
        // A row with an empty number starts nothing and shows a toast instead.
        assertNull(AppHarness.nextStarted());
        assertEquals("Number is not available !", ShadowToast.getTextOfLatestToast());

        // "always ask": the call waits for the SIM chosen in the dialog, on both lists
        settings.edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        // Pass 0 checks the All list and pass 1 the Missed list; the dialog item clicked equals
        // the expected slot, so item 0 gives slot 0 and item 1 gives slot 1.
        for (int list = 0; list < 2; list++) {
            if (list == 1) {
                activity.findViewById(R.id.misscall).performClick();
                AppHarness.idle();
            }
            // Checking that the withheld row is still second confirms row 0 is the real number
            // before it is tapped.
            assertEquals("Unknown", text(rows(2).get(1), R.id.name));
            click(rows(2).get(0), R.id.logview);
            // With always-ask on, the tap only opens the SIM dialog; nothing starts until an item
            // is picked.
            assertNull(AppHarness.nextStarted());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("SIM 2", dialog.getListView().getAdapter().getItem(1).toString());
            shadowOf(dialog).clickOnItem(list);
            AppHarness.idle();
            Intent call = AppHarness.nextStarted();
            assertEquals("+4930123", call.getData().getSchemeSpecificPart());
            assertEquals(list, call.getIntExtra("simSlot", -1));
        }
    }

    @Test
    public void infoIconOpensTheDetailScreenOrTheContact() {
        threeCalls();
        // A zero-second incoming call 1000 ms before OLD sorts last; such a call is expected to
        // read "Canceled" with duration "00:00".
        PhoneDataProvider.addCall(resolver, "5550505", CallLog.Calls.INCOMING_TYPE, OLD - 1000, 0);
        openRecents();
        AppHarness.nextStarted();
        // Rows: contact incoming, contact outgoing, unknown missed at OLD, unknown zero-length
        // incoming.
        List<View> rows = rows(4);
        // a contact opens ContactDetailActivity with its lookup URI
        click(rows.get(0), R.id.about);
        Intent contact = AppHarness.nextStarted();
        assertEquals(ContactDetailActivity.class.getName(), contact.getComponent().getClassName());
        assertTrue(contact.getDataString().startsWith("content://com.android.contacts/contacts/lookup/"));
        assertEquals("Incoming Call", contact.getStringExtra("calltype"));
        // A 65-second call is shown as minutes and seconds, "01:05".
        assertEquals("01:05", contact.getStringExtra("call_dur"));
        // numbers that are not contacts open CalllogDetailActivity; the type reads right
        String[][] expected = {{"Missed", "", "Unknown"}, {"Canceled", "00:00", "Unknown"}};
        for (int i = 0; i < 2; i++) {
            click(rows.get(2 + i), R.id.about);
            Intent detail = AppHarness.nextStarted();
            assertEquals(CalllogDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(expected[i][0], detail.getStringExtra("calltype"));
            assertEquals(expected[i][1], detail.getStringExtra("call_dur"));
            assertEquals(expected[i][2], detail.getStringExtra("name"));
            assertEquals("03-Jan-2020", detail.getStringExtra("conConnectDate"));
        }
        // the Missed list does the same
        activity.findViewById(R.id.misscall).performClick();
        AppHarness.idle();
        // The Missed list holds only the OLD missed call, so its single row opens the detail
        // screen; that intent also carries the number and a con_id.
        click(rows(1).get(0), R.id.about);
        Intent missed = AppHarness.nextStarted();
        assertEquals(CalllogDetailActivity.class.getName(), missed.getComponent().getClassName());
        assertEquals("Missed", missed.getStringExtra("calltype"));
        assertEquals("5559999", missed.getStringExtra("number"));
        assertNotNull(missed.getStringExtra("con_id"));
    }

    static void install(String... packages) {
        // Each package is registered with only its name set, which is enough for the app to find
        // it installed.
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(AppHarness.app().getPackageManager()).installPackage(info);
        }
    }

    PopupWindow longPress(View row) {
        // performLongClick must report the event as handled; the popup is then taken as the latest
        // one recorded by the shadow application and must be showing.
        assertTrue(row.findViewById(R.id.logview).performLongClick());
        AppHarness.idle();
        PopupWindow popup = shadowOf(AppHarness.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void longPressPopupOpensEachAppCallsAndCloses() {
        // With these four packages installed, each app slot is expected to target a specific
        // package rather than a fallback.
        install("com.whatsapp", "com.bsb.hike", "com.viber.voip", "com.skype.raider");
        threeCalls();
        openRecents();
        AppHarness.nextStarted();
        // The expected table pairs each of the six slots with its package and URI; the fifth slot
        // reuses the first slot's package, and the sixth has no package and a plain sms: URI.
        int[] slots = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6};
        for (int list = 0; list < 2; list++) {
            if (list == 1) {
                activity.findViewById(R.id.misscall).performClick();
                AppHarness.idle();
            }
            // On the All list the unknown missed call is row 2 of 3; on the Missed list it is the
            // only row.
            View row = rows(list == 0 ? 3 : 1).get(list == 0 ? 2 : 0);
            String[][] expected = {{"com.whatsapp", "smsto:5559999"}, {"com.bsb.hike", "smsto:5559999"},
                    {"com.viber.voip", "smsto:5559999"}, {"com.skype.raider", "skype:5559999?call"},
                    {"com.whatsapp", "smsto:5559999"}, {null, "sms:5559999"}};
            for (int i = 0; i < 6; i++) {
                // The popup is reopened for every slot because clicking a slot must dismiss it.
                PopupWindow popup = longPress(row);
                View content = popup.getContentView();
                assertEquals("Unknown", text(content, R.id.nametext));
                assertEquals("5559999", text(content, R.id.numbertext));
                content.findViewById(slots[i]).performClick();
                assertFalse(popup.isShowing());
                Intent app = AppHarness.nextStarted();
                assertEquals(expected[i][0], app.getPackage());
                assertEquals(expected[i][1], app.getDataString());
            }
            PopupWindow popup = longPress(row);
            // calltolog dials the number and dismisses; calllogoption only dismisses and starts
            // nothing.
            popup.getContentView().findViewById(R.id.calltolog).performClick();
            assertFalse(popup.isShowing());
            assertEquals("tel:5559999", AppHarness.nextStarted().getDataString());
            popup = longPress(row);
            popup.getContentView().findViewById(R.id.calllogoption).performClick();
            assertFalse(popup.isShowing());
            assertNull(AppHarness.nextStarted());
        }
    }

    /** A withheld call cached with an empty name: no contact, so the popup draws a letter for a photo. */
    @Test
    public void longPressOnAWithheldCallWithAnEmptyCachedName() {
        // addCall returns the new row id, used to blank the cached name of that one call; the
        // update must touch exactly one row.
        long id = PhoneDataProvider.addCall(resolver, "", CallLog.Calls.MISSED_TYPE, now, 0);
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, "");
        assertEquals(1, resolver.update(CallLog.Calls.CONTENT_URI, values, "_id = ?", new String[] {id + ""}));
        openRecents();
        for (int list = 0; list < 2; list++) {
            if (list == 1) {
                activity.findViewById(R.id.misscall).performClick();
                AppHarness.idle();
            }
            View content = longPress(rows(1).get(0)).getContentView();
            // On both lists the name stays empty and the photo is a TextDrawable rather than a
            // contact image.
            assertEquals("", text(content, R.id.nametext));
            assertTrue(((ImageView) content.findViewById(R.id.calllogcontactimg)).getDrawable()
                    instanceof com.amulyakhare.textdrawable.TextDrawable);
        }
    }

    @Test
    public void editThenTwoQuickDeletesRemoveThoseRows() {
        threeCalls();
        // Two more missed calls at now-2000 and now-3000 make five rows: the two contacts' calls,
        // 5558888, 5556666, then the OLD call.
        PhoneDataProvider.addCall(resolver, "5558888", CallLog.Calls.MISSED_TYPE, now - 2000, 0);
        PhoneDataProvider.addCall(resolver, "5556666", CallLog.Calls.MISSED_TYPE, now - 3000, 0);
        openRecents();
        List<View> rows = rows(5);
        // Outside edit mode the delete strip is hidden.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.delete_layout).getVisibility());
        // The current adapter is kept so the wait below can see edit mode install a different one.
        Object normal = listFragment().getListView().getAdapter();
        activity.findViewById(R.id.button_edit_done).performClick();
        AppHarness.idle();
        assertEquals("Done", ((TextView) activity.findViewById(R.id.btn_edit)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calllog_btn_Cancel).getVisibility());
        await(() -> listFragment().getListView().getAdapter() != normal);
        rows = rows(5);
        View strip = rows.get(1).findViewById(R.id.delete_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // two strips tapped before the first delete has run
        strip.performClick();
        rows.get(2).findViewById(R.id.delete_layout).performClick();
        // idleFor advances the main looper clock by 600 ms, running any delayed work; both strips
        // were tapped before it, so the deletes are queued together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The taps removed rows 1 and 2, the second contact's call and 5558888, from the list and
        // from the log, leaving three.
        rows = rows(3);
        assertEquals("5550101", text(rows.get(0), R.id.number));
        assertEquals("5556666", text(rows.get(1), R.id.number));
        assertEquals("5559999", text(rows.get(2), R.id.number));
        assertEquals(3, callCount(resolver));

        // Missed list: the same, by its own listeners
        activity.findViewById(R.id.misscall).performClick();
        AppHarness.idle();
        // The Missed list now holds 5556666 and the OLD call; deleting both leaves only the
        // incoming call in the log.
        rows(2);
        activity.findViewById(R.id.button_edit_done).performClick();
        AppHarness.idle();
        rows = rows(2);
        rows.get(0).findViewById(R.id.delete_layout).performClick();
        rows.get(1).findViewById(R.id.delete_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        rows(0);
        assertEquals(1, callCount(resolver));
    }

    @Test
    public void clearAsksThenEmptiesTheLogAndCancelKeepsIt() {
        threeCalls();
        openRecents();
        rows(3);
        for (int list = 0; list < 2; list++) {
            if (list == 1) { // Missed list: its own dialog listeners; confirm clears the whole log there too
                // The first pass emptied the log, so it is seeded again and the Missed list starts
                // with its one row.
                threeCalls();
                activity.findViewById(R.id.misscall).performClick();
                AppHarness.idle();
                rows(1);
            }
            activity.findViewById(R.id.button_edit_done).performClick();
            AppHarness.idle();
            // btnCancel and rela_popup close the dialog and keep all three calls; only btnGallary
            // clears the log, so it comes last in the loop.
            for (int id : new int[] {R.id.btnCancel, R.id.rela_popup, R.id.btnGallary}) {
                activity.findViewById(R.id.calllog_btn_Cancel).performClick();
                AppHarness.idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.findViewById(id).performClick();
                // A short idleFor lets the dismissal run before isShowing is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                assertFalse(dialog.isShowing());
                assertEquals(id == R.id.btnGallary ? 0 : 3, callCount(resolver));
            }
            // After the confirm, the shown list reloads with no rows.
            rows(0);
        }
    }

    @Test
    public void notificationAccessRowOpensListenerSettingsUntilGranted() {
        // Only another package's listener is enabled, so the app lacks notification access and the
        // access row must be visible.
        Settings.Secure.putString(resolver, "enabled_notification_listeners", "org.other/org.other.Listener");
        openRecents();
        View access = activity.findViewById(R.id.checkaccess);
        assertEquals(View.VISIBLE, access.getVisibility());
        AppHarness.nextStarted();
        // The tap opens the system notification-listener settings screen.
        access.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, AppHarness.nextStarted().getAction());
        // granted in settings: hidden on return
        Settings.Secure.putString(resolver, "enabled_notification_listeners",
                "org.other/org.other.Listener:" + activity.getPackageName() + "/" + MissedCallListenerService.class.getName());
        // Access is checked again on resume, so the row hides once the app's
        // MissedCallListenerService is in the enabled list.
        controller.pause().resume();
        AppHarness.idle();
        assertEquals(View.GONE, access.getVisibility());
    }
}
