/*
 * Robolectric tests for the contact detail screen and the new-contact form, driven the way a user
 * taps through them. The setup seeds the stub contacts provider with Zoe Adams (two numbers) and
 * Anna Young (one number). The helpers open a contact's details from the contacts-tab list,
 * confirm a time in the reminder's TimePickerDialog, answer the latest AlertDialog and read the
 * intent stored in the next scheduled alarm. Reminder tests check three things together: the
 * "settings" preference keys built from the contact's name, the AlarmManager trigger, and whether
 * ReminderReceiver still starts Reminder_popup. Form tests fill rows, choose from popup menus and
 * read the saved Phone rows back from the resolver. The list, text, prefs and started helpers come
 * from ContactsTabTest through the static import.
 */
package com.l.caller.screen.sprite.calllog;

import static com.l.caller.screen.sprite.calllog.ContactsTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The screens the contacts tab opens: a contact's details (with its reminder) and the new-contact form. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    /**
     * Resolver from AppHarness.phone(), rebuilt before each test. It is used to seed contacts,
     * build lookup URIs and query saved phone rows.
     */
    ContentResolver resolver;
    /**
     * Contact id returned for Zoe Adams. Tests compare it with the lookup URI and with the
     * Facebook screen's contact_id extra.
     */
    long zoe;

    /**
     * Tapping a row must open details, not star the contact (ContactsTabTest shows the starring
     * path when addingFavorite is true). Because the list is sorted by name, Anna Young is row 0
     * and Zoe Adams is row 1.
     */
    @Before
    public void contacts() {
        resolver = AppHarness.phone();
        AdConfig.addingFavorite = false;
        zoe = PhoneDataProvider.addContact(resolver, "Zoe Adams", false, "5550101", "5550102");
        PhoneDataProvider.addContact(resolver, "Anna Young", false, "5550202");
    }

    /**
     * Searches the whole window's decor view, so any id in the activity's layout can be read as a
     * TextView.
     */
    static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Launches the launcher with no intent, moves to pager page 2 and taps the list row. It checks
     * that the captured intent targets ContactDetailActivity with back label "Contacts", then
     * builds a fresh activity from that intent. details(1) gives Zoe Adams.
     */
    static ContactDetailActivity details(int position) {
        shadowOf(list(open(AppHarness.launch(null), 2), R.id.listcontact)).performItemClick(position);
        Intent intent = started(ContactDetailActivity.class);
        assertEquals("Contacts", intent.getStringExtra("backlabel"));
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no alarm is scheduled. Otherwise it returns the Intent saved inside the
     * PendingIntent of the next alarm, which is what ReminderReceiver will later get.
     */
    static Intent alarm(Activity screen) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        return alarms.peekNextScheduledAlarm() == null ? null : shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
    }

    /**
     * A null time confirms whatever time the picker already shows. Idling afterwards lets posted
     * work, such as preference writes and alarm scheduling, finish before the caller asserts.
     */
    static void pickTime(Activity screen, Calendar at) {
        screen.findViewById(R.id.detail_reminder).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        if (at != null) picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /**
     * Acts on the most recently shown AlertDialog, so the caller must have just opened the dialog
     * it means to answer.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHarness.idle();
    }

    @Test
    public void aTappedContactsDetailsShowItsNameAndNumbersAndCallOne() {
        ContactDetailActivity screen = details(1);
        assertEquals("Zoe Adams", shown(screen, R.id.detail_name));
        // no photo: its letter is drawn at the photo's size
        ImageView photo = (ImageView) screen.findViewById(R.id.detail_photo);
        // A view drawn without layout has no size; giving it 100x100 lets the letter placeholder
        // draw. The first text drawn is Zoe's initial.
        photo.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        photo.draw(canvas);
        assertEquals("Z", shadowOf(canvas).getDrawnTextEvent(0).text);
        ViewGroup numbers = (ViewGroup) screen.findViewById(R.id.detail_numbers);
        assertEquals(2, numbers.getChildCount());
        assertEquals("5550102", text(numbers.getChildAt(1), R.id.detail_number));
        // The second row holds the second number, 5550102, so the call must use that number and
        // not the first.
        numbers.getChildAt(1).performClick();
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102", call.getDataString());
    }

    @Test
    public void aReminderIsStoredWithItsAlarmAndCancelClearsIt() {
        ContactDetailActivity screen = details(1);
        SharedPreferences settings = prefs("settings");
        // The reminder is set one minute ahead. If that crosses midnight, for example 23:59 plus
        // one minute gives 00:00 on the next day of the year, it steps back so the picker's hour
        // and minute still mean today.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        if (at.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) at.add(Calendar.MINUTE, -1);
        pickTime(screen, at);
        // Both keys are the contact's display name followed by a fixed suffix. The text stored
        // under "...SetReminder" is also what the reminder label shows.
        assertTrue(settings.getBoolean("Zoe AdamsSetReminder_status", false));
        assertEquals(settings.getString("Zoe AdamsSetReminder", null), shown(screen, R.id.detail_reminder));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_reminder_status).getVisibility());
        // The picker carries only hours and minutes, so the expected trigger time drops seconds
        // and milliseconds before it is compared.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().triggerAtTime);
        Intent fired = alarm(screen);
        assertEquals("Open_Reminder", fired.getAction());
        assertEquals("Zoe Adams", fired.getStringExtra("Contact_Name"));
        // The alarm carries Zoe's first number, 5550101, because this screen was opened from the
        // list and not from a call.
        assertEquals("5550101", fired.getStringExtra("Contact_Number"));

        // Tapping a set reminder shows its stored text as the dialog message. The negative answer
        // clears the status and resets the label.
        screen.findViewById(R.id.detail_reminder).performClick();
        assertEquals(settings.getString("Zoe AdamsSetReminder", null),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(settings.getBoolean("Zoe AdamsSetReminder_status", true));
        assertEquals("Set reminder", shown(screen, R.id.detail_reminder));
        // Delivering the alarm's intent after cancelling starts nothing, so the receiver depends
        // on the stored status and not only on the alarm.
        new ReminderReceiver().onReceive(screen, fired);
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void aPastReminderIsRefusedAndEachSetReminderFiresOnceForItsOwnContact() throws Exception {
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar.getInstance().get(Calendar.MINUTE) == 0) Thread.sleep(1000);
        ContactDetailActivity screen = details(1);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        pickTime(screen, past);
        assertEquals("Reminder Can't Set in Past!", ShadowToast.getTextOfLatestToast());
        // A refused time writes no status key at all and schedules no alarm.
        assertFalse(prefs("settings").contains("Zoe AdamsSetReminder_status"));
        assertNull(alarm(screen));

        pickTime(screen, null);
        screen.findViewById(R.id.detail_reminder).performClick();
        // After a positive answer the status reads false. Confirming the latest TimePickerDialog
        // then sets the reminder again before the alarm is delivered.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs("settings").getBoolean("Zoe AdamsSetReminder_status", true));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        new ReminderReceiver().onReceive(screen, alarm(screen));
        Intent popup = started(Reminder_popup.class);
        assertEquals("Zoe Adams", popup.getStringExtra("Contact_Name"));
        assertEquals("5550101", popup.getStringExtra("Contact_Number"));
        // A second delivery of the same alarm starts nothing, so each reminder fires only once.
        new ReminderReceiver().onReceive(screen, alarm(screen));
        assertNull(AppHarness.nextStarted());

        // a second contact's reminder gets an alarm of its own: both fire, each for its contact
        pickTime(screen, null);
        // Zoe (row 1) and Anna (row 0) each get a reminder. Finding both names afterwards shows
        // that the second alarm did not replace the first.
        pickTime(details(0), null);
        List<String> fired = new ArrayList<String>();
        // Each alarm's PendingIntent is sent in turn, and the popup it starts is read after
        // idling. Sorting removes any dependence on the order the alarms are stored in.
        for (ShadowAlarmManager.ScheduledAlarm set : shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            set.operation.send();
            AppHarness.idle();
            Intent shown = started(Reminder_popup.class);
            fired.add(shown.getStringExtra("Contact_Name") + " " + shown.getStringExtra("Contact_Number"));
        }
        Collections.sort(fired);
        assertEquals(Arrays.asList("Anna Young 5550202", "Zoe Adams 5550101"), fired);
    }

    @Test
    public void detailsFromRecentsShowTheCallAndAMissingContactIsReported() {
        // Mirrors an open from the call log: a lookup URI for Zoe plus the call's number, type,
        // date, time and duration as extras.
        Intent recents = new Intent(AppHarness.app(), ContactDetailActivity.class)
                .setData(ContactsContract.Contacts.getLookupUri(resolver, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, zoe)))
                .putExtra("backlabel", "Recents").putExtra("number", "5550102").putExtra("calltype", "Missed")
                .putExtra("conConnectDate", "3 May").putExtra("conConnectTime", "10:15").putExtra("call_dur", "00:00");
        ContactDetailActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, recents).setup().get();
        // The call line joins type, date, time and duration with two spaces between each.
        assertEquals("Missed  3 May 10:15  00:00", shown(screen, R.id.detail_call_info));
        pickTime(screen, null);
        // When opened from a call, the reminder carries the call's number, 5550102, instead of
        // Zoe's first number.
        assertEquals("5550102", alarm(screen).getStringExtra("Contact_Number"));

        Intent gone = new Intent(AppHarness.app(), ContactDetailActivity.class)
                .setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, "nosuchkey"));
        screen = Robolectric.buildActivity(ContactDetailActivity.class, gone).setup().get();
        assertEquals("Unable to find data!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFacebookButtonOpensTheFriendsListOnlineAndWarnsOffline() {
        ContactDetailActivity screen = details(1);
        screen.findViewById(R.id.detail_facebook).performClick();
        // The Facebook screen receives the contact id as a decimal string.
        assertEquals(String.valueOf(zoe), started(ListOfFacebookFriend.class).getStringExtra("contact_id"));
        // With no active network the same tap only shows the toast and starts no activity.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.detail_facebook).performClick();
        assertEquals("Oops! Please check internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.nextStarted());
    }

    /**
     * Tapping the anchor opens a PopupMenu. The item at index item is delivered straight to the
     * menu's listener, as a user's choice would be.
     */
    static void pick(View anchor, int item) {
        anchor.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    /**
     * Rows are found by tag: a type label followed by that type's running count, such as "Mobile1"
     * or "Mobile2". The result is null once the row is removed.
     */
    static EditText row(AddNewContactActivity form, String tag) {
        return (EditText) form.fieldsLayout.findViewWithTag(tag);
    }

    /**
     * Column 0 is DISPLAY_NAME and column 1 is TYPE. The number must match exactly, and the cursor
     * is left on the first match.
     */
    Cursor phone(String number) {
        Cursor phone = resolver.query(Phone.CONTENT_URI, new String[] {Phone.DISPLAY_NAME, Phone.TYPE}, Phone.NUMBER + " = ?",
                new String[] {number}, null);
        assertTrue(phone.moveToFirst());
        return phone;
    }

    @Test
    public void aNewContactWithTwoTypedNumbersIsSavedAndListed() {
        ActivityController<Starting_Activity> running = AppHarness.launch(null);
        tab(open(running, 2)).getView().findViewById(R.id.addcontacts).performClick();
        // The launcher is paused and stopped while the form covers it, so it can be restarted
        // later as on return.
        running.pause().stop();
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class, started(AddNewContactActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.add_contact_name)).setText("Mia Ross");
        row(form, "Mobile1").setText("5550707");
        form.findViewById(R.id.add_phone).performClick();
        // Two taps add rows Mobile2 and Mobile3 after the initial Mobile1.
        form.findViewById(R.id.add_phone).performClick();
        row(form, "Mobile2").setText("5550808");
        ViewGroup second = (ViewGroup) row(form, "Mobile2").getParent();
        // Child 1 of a row is its type label. Menu item 2 changes it to "Work", and that type is
        // saved for 5550808.
        pick(second.getChildAt(1), 2);
        assertEquals("Work", ((TextView) second.getChildAt(1)).getText().toString());
        row(form, "Mobile3").setText("5550909");
        ((ViewGroup) row(form, "Mobile3").getParent()).getChildAt(0).performClick();
        assertNull(row(form, "Mobile3"));
        form.findViewById(R.id.add_contact_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Phone.TYPE_MOBILE, phone("5550707").getInt(1));
        assertEquals("Mia Ross", phone("5550808").getString(0));
        assertEquals(Phone.TYPE_WORK, phone("5550808").getInt(1));
        // back on the contacts tab, the list holds her
        running.restart().resume();
        AppHarness.idle();
        assertEquals(Arrays.asList("Anna Young", "Mia Ross", "Zoe Adams"),
                names(list(running.get(), R.id.listcontact), android.R.id.text1));
    }

    @Test
    public void aNewContactFromTheCallLogIsPrefilledAndReturnsToRecentsAndAnEmptyOneSavesNothing() {
        Intent fromLog = new Intent(AppHarness.app(), AddNewContactActivity.class).putExtra("number", "5551111").putExtra("fromcalllog", "true");
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class, fromLog).setup().get();
        // The call log's number fills the first Mobile row.
        assertEquals("5551111", row(form, "Mobile1").getText().toString());
        // Item 1 of the add-field menu adds a Home row. It is numbered 2 because one row already
        // exists.
        pick(form.findViewById(R.id.add_field), 1);
        row(form, "Home2").setText("5552222");
        form.findViewById(R.id.add_contact_save).performClick();
        assertEquals("GoToRecent", started(Starting_Activity.class).getStringExtra("GoTo"));
        // The contact was saved with no name, and its display name comes back as the prefilled
        // number.
        assertEquals("5551111", phone("5552222").getString(0));
        assertEquals(Phone.TYPE_HOME, phone("5552222").getInt(1));
        // The literal string "null" as a number leaves the first row empty.
        fromLog.putExtra("number", "null");
        form = Robolectric.buildActivity(AddNewContactActivity.class, fromLog).setup().get();
        assertEquals("", row(form, "Mobile1").getText().toString());
        form.findViewById(R.id.add_contact_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nothing to save", shadowOf(dialog).getTitle().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing() || form.isFinishing());
        // Three raw contacts remain: Zoe, Anna and the one saved from the call log. The empty form
        // saved nothing.
        assertEquals(3, resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null).getCount());
    }
}
