/*
 * Tests the missed-call notification path and the contact reminder popup under Robolectric. setUp
 * seeds two contacts, the first with a stored photo added through CallsScreensTest helpers, and
 * points the default ringtone at a file the shadow media player can play.
 * MissedCallListenerService reacts to posted notifications by writing a missed count to the
 * missedcall_counter preferences and posting its own notification with id 1. The PendingIntents of
 * that notification's actions are unpacked and run directly in CallbackService. The reminder tests
 * send the Open_Reminder broadcast, build Reminder_popup from the intent it starts, and inspect
 * the alarms that snooze and birthday handling schedule.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.l.caller.screen.sprite.calllog.AppHarness.app;
import static com.l.caller.screen.sprite.calllog.AppHarness.idle;
import static com.l.caller.screen.sprite.calllog.AppHarness.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The missed-call notification with its CallbackService actions, and the contact reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallsScreensTest.StoredPhotos.class)
public class CallsMissedAndReminderTest {

    private ContentResolver resolver;
    private SharedPreferences settings;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        resolver = AppHarness.phone();
        settings = app().getSharedPreferences("settings", 0);
        notifications = app().getSystemService(NotificationManager.class);
        CallsScreensTest.addPhoto(resolver, PhoneDataProvider.addContact(resolver, "Anna Baker", false, "5550101"));
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550202");
        // Robolectric has no ringtone: the default ringtone is a sound its media player can play
        RingtoneManager.setActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE,
                Uri.parse("file:///system/media/audio/ringtones/Ring.ogg"));
        // Every media source reports a 3000 ms duration, so the player can prepare and start
        // without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static StatusBarNotification posted(String app) {
        // An empty notification attributed to the given package; only the package tells the phone
        // app's notification apart from another app's.
        return new StatusBarNotification(app, app, 1, null, 1000, 0, new Notification(), Process.myUserHandle(), null, 0);
    }

    private static int missedCount() {
        // -1 means the count was never written.
        return app().getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", -1);
    }

    private static Intent callback(Notification notification, int action) {
        // The Intent saved in the action's PendingIntent lets CallbackService run with exactly
        // what the button would send.
        return shadowOf(notification.actions[action].actionIntent).getSavedIntent();
    }

    private static Intent runCallback(Intent intent) {
        // Delivers the intent through startCommand on a freshly created service, then idles and
        // returns the activity it started, or null.
        Robolectric.buildService(CallbackService.class, intent).create().startCommand(0, 1);
        idle();
        return nextStarted();
    }

    @Test
    public void missedCallsAreCountedAndTheNotificationActionsReachCallbackService() {
        long now = System.currentTimeMillis();
        // Two missed calls with an incoming one between them, so the count is 2 and the text is
        // the newest missed number, which belongs to no contact.
        PhoneDataProvider.addCall(resolver, "5550101", CallLog.Calls.MISSED_TYPE, now - 600000, 0);
        PhoneDataProvider.addCall(resolver, "5550202", CallLog.Calls.INCOMING_TYPE, now - 300000, 40);
        PhoneDataProvider.addCall(resolver, "5559999", CallLog.Calls.MISSED_TYPE, now - 60000, 0);
        MissedCallListenerService service = Robolectric.buildService(MissedCallListenerService.class).create().get();
        // the phone app posts its own missed-call notification
        service.onNotificationPosted(posted("com.android.dialer"));
        assertEquals(2, missedCount());
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("2 missed calls", shadowOf(posted).getContentTitle().toString());
        assertEquals("5559999", shadowOf(posted).getContentText().toString());
        assertEquals("GotoCallLog", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("OwnNotification"));

        // Action 0 calls back: it dials the newest missed number, records it as the last dialed
        // number and removes notification 1.
        Intent dial = runCallback(callback(posted, 0));
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5559999", dial.getDataString());
        assertEquals("5559999", settings.getString("lastdialednumber", null));
        assertNull(shadowOf(notifications).getNotification(1));

        // the newest missed caller is a contact now; the counter and the name follow the log
        PhoneDataProvider.addCall(resolver, "5550202", CallLog.Calls.MISSED_TYPE, now, 0);
        // The read_notification command makes the service read the log again; the new missed call
        // from the second contact is now newest, so the text shows that name with the number.
        app().sendBroadcast(new Intent(MissedCallListenerService.NOTIFICATION_ACTION)
                .putExtra("command", "read_notification"));
        idle();
        posted = shadowOf(notifications).getNotification(1);
        assertEquals("Carl Dunn 5550202", shadowOf(posted).getContentText().toString());
        // Action 1 opens an SMS to the same number and releases the wake lock it took.
        Intent sms = runCallback(callback(posted, 1));
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5550202", sms.getDataString());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // the screen was woken, not kept on
        assertNull(shadowOf(notifications).getNotification(1));

        // another app's notification changes nothing; a log with no new missed call removes ours
        resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ?", new String[] {"" + CallLog.Calls.MISSED_TYPE});
        service.onNotificationPosted(posted("com.example.mail"));
        assertEquals(3, missedCount());
        service.readNotifications();
        assertEquals(0, missedCount());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void whatsAppActionNeedsTheApp() {
        // The number has a leading 0, which the chat URI is expected to drop, giving
        // smsto:5550202.
        Intent whatsapp = new Intent(app(), CallbackService.class).setAction("whatsapp").putExtra("phoneNo", "05550202");
        // Without the package installed the service opens a market page and shows a toast; the
        // wake lock is released either way.
        assertEquals("market://details?id=com.whatsapp", runCallback(whatsapp).getDataString());
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Once the package is installed, the same intent opens a chat targeted at it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(installed);
        Intent chat = runCallback(whatsapp);
        assertEquals("smsto:5550202", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /**
     * The controller of the last popup built by fire, kept so a test can pause, stop and destroy
     * it.
     */
    private ActivityController<Reminder_popup> shown;

    private Reminder_popup fire(PendingIntent alarm) throws Exception {
        // Sends the PendingIntent as the alarm manager would and idles so the receiver runs; null
        // means the receiver started no activity.
        alarm.send();
        idle();
        Intent started = nextStarted();
        return started == null ? null : (shown = Robolectric.buildActivity(Reminder_popup.class, started).setup()).get();
    }

    private Reminder_popup remind(String name, String number) throws Exception {
        // Sets the per-contact flag, named from the contact name plus SetReminder_status, which
        // the popup clears when shown, then fires Open_Reminder with that name and number.
        settings.edit().putBoolean(name + "SetReminder_status", true).commit();
        Intent alarm = new Intent("Open_Reminder").putExtra("Contact_Name", name).putExtra("Contact_Number", number);
        return fire(PendingIntent.getBroadcast(app(), 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Test
    public void reminderAlarmShowsTheContactAndItsButtonsAct() throws Exception {
        Reminder_popup popup = remind("Anna Baker", "5550101");
        // Showing the popup clears the flag, so a repeat of the same alarm shows nothing.
        assertFalse(settings.getBoolean("Anna BakerSetReminder_status", true));
        assertEquals("Anna Baker", ((TextView) popup.findViewById(R.id.nametext)).getText().toString());
        assertEquals("5550101", ((TextView) popup.findViewById(R.id.numbertext)).getText().toString());
        // The first contact has a stored photo, so a bitmap is drawn rather than a letter.
        assertTrue(((ImageView) popup.findViewById(R.id.calllogcontactimg)).getDrawable() instanceof BitmapDrawable);

        popup.findViewById(R.id.calltolog).performClick();
        Intent dial = nextStarted();
        assertEquals("tel:5550101", dial.getDataString());
        // No dual-SIM settings are stored, so the call goes out on slot 1.
        assertEquals(1, dial.getIntExtra("simSlot", -1));
        popup.findViewById(R.id.app6).performClick();
        assertEquals("sms:5550101", nextStarted().getDataString());
        popup.findViewById(R.id.app1).performClick();
        // app1 without the messaging package installed falls back to the market page.
        assertEquals("market://details?id=com.whatsapp", nextStarted().getDataString());
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        // Taken before the click to bound the snooze trigger: it must fall at least 4 and under 5
        // minutes after this time.
        long before = System.currentTimeMillis();
        popup.findViewById(R.id.snooze).performClick();
        assertTrue(popup.isFinishing());
        // Snoozing sets the flag again, so the rescheduled alarm will show.
        assertTrue(settings.getBoolean("Anna BakerSetReminder_status", false));
        ShadowAlarmManager.ScheduledAlarm snoozed = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, snoozed.getType());
        assertTrue(snoozed.getTriggerAtMs() >= before + 4 * 60000 && snoozed.getTriggerAtMs() < before + 5 * 60000);
        Reminder_popup again = fire(snoozed.operation);
        assertEquals("Anna Baker", ((TextView) again.findViewById(R.id.nametext)).getText().toString());

        again.findViewById(R.id.dismiss_layout).performClick();
        assertTrue(again.isFinishing());

        // ringer on, closed with back, then destroyed: the ringtone stops, the screen is no longer held on
        ShadowMediaPlayer[] ringtone = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of the player the popup makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone[0] = shadow);
        // With the ring volume above zero the popup plays the ringtone; back press alone leaves it
        // playing, and destroying the activity stops it.
        app().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        remind("Carl Dunn", "5550202").onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtone[0].getState());
        shown.pause().stop().destroy();
        assertFalse(ringtone[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aBirthdayReminderShowsThePopupAndIsSetAgainForNextYear() throws Exception {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Reminder_popup popup = fire(PendingIntent.getBroadcast(app(), 1, new Intent("Open_Reminder").putExtra("Birthday", "true")
                .putExtra("Contact_Name", "Anna Baker").putExtra("Contact_Number", "5550101"), 0));
        assertEquals("Anna Baker", ((TextView) popup.findViewById(R.id.nametext)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm birthday = alarms().peekNextScheduledAlarm();
        // A birthday alarm is scheduled again one year ahead; the check allows a minute of slack.
        assertTrue(Math.abs(birthday.getTriggerAtMs() - nextYear.getTimeInMillis()) < 60000);
        assertEquals("true", shadowOf(birthday.operation).getSavedIntent().getStringExtra("Birthday"));
        assertEquals("Anna Baker", shadowOf(birthday.operation).getSavedIntent().getStringExtra("Contact_Name"));
        // a snooze sets the contact's own reminder beside next year's
        popup.findViewById(R.id.snooze).performClick();
        // Both alarms stay set: the yearly birthday one and the snooze.
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void aReminderFiresOnceAndEachSnoozedAlarmCarriesItsOwnContact() throws Exception {
        // The flag is set directly, so the first fire shows the popup and the second, with the
        // flag cleared, starts nothing.
        CallsScreensTest.set("Anna BakerSetReminder_status", true);
        PendingIntent alarm = PendingIntent.getBroadcast(app(), 0, new Intent("Open_Reminder")
                .putExtra("Contact_Name", "Anna Baker").putExtra("Contact_Number", "5550101"), 0);
        Reminder_popup anna = fire(alarm);
        assertNull(fire(alarm));
        anna.findViewById(R.id.snooze).performClick();
        Reminder_popup dora = remind("Dora", "5554444");
        // A name with no stored contact has no photo, so a letter drawable is shown.
        assertTrue(((ImageView) dora.findViewById(R.id.calllogcontactimg)).getDrawable() instanceof TextDrawable);
        dora.findViewById(R.id.snooze).performClick();
        // Dora's snooze leaves Anna's snoozed reminder in place
        List<String> snoozed = new ArrayList<String>();
        // The saved extras of every scheduled alarm are collected and sorted, so the check doesn't
        // depend on the order alarms were set.
        for (ShadowAlarmManager.ScheduledAlarm set : alarms().getScheduledAlarms()) {
            Intent extras = shadowOf(set.operation).getSavedIntent();
            snoozed.add(extras.getStringExtra("Contact_Name") + " " + extras.getStringExtra("Contact_Number"));
        }
        Collections.sort(snoozed);
        assertEquals(Arrays.asList("Anna Baker 5550101", "Dora 5554444"), snoozed);
    }

    @Test
    public void reminderCallAsksForTheSimWhenSetTo() throws Exception {
        // Dual SIM with always-ask: the call waits for the SIM dialog, and item 1 gives slot 1.
        CallsScreensTest.set("offondualsimservice", true, "offonalwaysask", true);
        Reminder_popup popup = remind("Anna Baker", "5550101");
        popup.findViewById(R.id.calltolog).performClick();
        assertNull(nextStarted());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = nextStarted();
        assertEquals("tel:5550101", dial.getDataString());
        assertEquals(1, dial.getIntExtra("simSlot", -1));
    }
}
