/*
 * Drives the app through Robolectric the way the phone would, sending an ordered NEW_OUTGOING_CALL
 * broadcast for dialing and a PHONE_STATE broadcast for ringing, then checks which screen the app
 * starts, after what delay, and what that screen shows and does. setUp gives every test a provider
 * with two contacts (only Anna Baker has a photo), a ready SIM and a cleared dialpad record. Tests
 * chain the helpers in a fixed order: ring yields the started intent, show builds and lays out the
 * screen from it, and clicks or slide then act on it. The two shadows replace the in-call screen
 * request and contact photo loading for the whole class, and the flags the app reads go into the
 * "settings" preferences.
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

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** What the phone sends for an outgoing and an incoming call, and the two call screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CallsScreensTest.InCallScreenShadow.class, CallsScreensTest.StoredPhotos.class})
public class CallsScreensTest {

    /** Records the in-call screen request, which Robolectric's TelecomManager drops. */
    @Implements(TelecomManager.class)
    public static class InCallScreenShadow extends ShadowTelecomManager {
        /**
         * Static, so it lives across tests. It is null until the in-call screen is requested, and
         * setUp resets it so a value left by an earlier test cannot satisfy an assertion.
         */
        static Boolean dialpad;

        @Implementation
        @Override
        protected void showInCallScreen(boolean showDialpad) {
            dialpad = showDialpad;
        }
    }

    /** Reads contact photos from the provider; Robolectric's MediaStore makes up a bitmap for any uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class StoredPhotos {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            InputStream in = resolver.openInputStream(uri);
            try {
                // Decoding the real stored bytes is what lets the ringing test tell Anna's
                // 8-pixel-wide PNG apart from any other bitmap.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs even when decoding throws, so the stream is always closed.
                in.close();
            }
        }
    }

    private ContentResolver resolver;
    private SharedPreferences settings;
    private TelephonyManager telephony;

    /** Switches "settings" flags: key, value, key, value... */
    static void set(Object... keysAndValues) {
        SharedPreferences.Editor editor = app().getSharedPreferences("settings", 0).edit();
        // Only booleans can be written, because each value at an odd position is cast to Boolean.
        // Int settings such as "incomingdelay" therefore go through settings.edit() directly, as
        // the tests do. An odd number of arguments fails on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
        // commit() writes synchronously, so the flag is in place before the next broadcast is
        // sent.
        editor.commit();
    }

    @Before
    public void setUp() {
        resolver = AppHarness.phone();
        settings = app().getSharedPreferences("settings", 0);
        telephony = app().getSystemService(TelephonyManager.class);
        // Outgoing calls need a ready SIM; the last part of the outgoing test switches it to
        // absent to see the call held.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // Only Anna gets a photo, so her screen can be told apart from the default picture that an
        // unknown caller gets.
        addPhoto(resolver, PhoneDataProvider.addContact(resolver, "Anna Baker", false, "5550101"));
        PhoneDataProvider.addContact(resolver, "Carl Dunn", false, "5550202");
        InCallScreenShadow.dialpad = null;
    }

    static void addPhoto(ContentResolver resolver, long contactId) {
        // Photo rows belong to a raw contact, so the raw contact's id is looked up from the
        // contact id first. The contact must already have one raw contact for moveToFirst to land
        // on a row.
        Cursor raw = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {"_id"},
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] {"" + contactId}, null);
        raw.moveToFirst();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 bitmap is compressed to PNG; the quality argument of 100 has no effect on PNG
        // output.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, raw.getLong(0));
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        raw.close();
    }

    private static void waitMs(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due within
        // it. The exact-delay checks rely on this being the only thing that moves time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The phone's ordered NEW_OUTGOING_CALL broadcast (the number as initial result data); gives the final result data. */
    private String dialOut(String number) {
        // Stays "not delivered" if the final receiver never runs. That keeps it apart from null,
        // which means the app cleared the result data to hold the call.
        final String[] result = {"not delivered"};
        // The number is both the extra and the initial result data. A receiver that leaves the
        // broadcast alone therefore hands back the number unchanged, while null result data
        // cancels the call.
        app().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                        .putExtra(Intent.EXTRA_PHONE_NUMBER, number), null, new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, number, null);
        // Runs the app's receivers and then the final one before the result is read.
        idle();
        return result[0];
    }

    /** The phone's PHONE_STATE broadcast for a ringing call; gives what the app starts after "incomingdelay". */
    private Intent ring(String number) {
        // Sets the shadowed call state as well, so what TelephonyManager reports agrees with the
        // broadcast extras.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
        // Waits the same delay the app is set up with, or 500 ms when a test has not stored
        // "incomingdelay". After this wait, nextStarted is null when the app started nothing, as
        // for blocked or hidden callers.
        waitMs(settings.getInt("incomingdelay", 500));
        return nextStarted();
    }

    private static IncomingCallerScreen show(Intent started) {
        // setup() takes the activity through create, start and resume.
        IncomingCallerScreen screen = Robolectric.buildActivity(IncomingCallerScreen.class, started).setup().get();
        // The screen's view is measured and laid out at 480x800 by hand because it may never be
        // attached to a window (the EXIT case shows no parent). Without this, the bar width in
        // slide would be 0.
        screen.screenView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.screenView.layout(0, 0, 480, 800);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void slide(UnlockBar bar, float part) {
        // Sends a press at x=5, a drag to part of the bar's width and a release, all with one
        // timestamp. With the 480-wide layout from show, part 1f ends at the bar's right edge and
        // 0.5f ends halfway.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() * part, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * part, 5, 0));
        idle();
    }

    private boolean mediaButtonSent() {
        // Scans every broadcast sent since the last clearBroadcastIntents. Tests clear the list
        // first when an earlier step in the same test already sent a media-button broadcast.
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void outgoingCallOpensTheCallScreenOrIsHeldByTheChildLockOrTheMissingSim() {
        // With "offonoutgoing" on, a call that is let through gets the call screen 600 ms after
        // the dial.
        settings.edit().putBoolean("offonoutgoing", true).putInt("outgoingdelay", 600).commit();
        // Result data equal to the dialed number means the call was let through untouched.
        assertEquals("*#06#", dialOut("*#06#"));
        // An empty number comes back unchanged but shows the not-allowed toast.
        assertEquals("", dialOut(""));
        assertEquals("This call is not Allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("5550202", dialOut("5550202"));
        // Nothing has started at 599 ms and the screen has started at 600 ms, so the delay is
        // exactly "outgoingdelay" counted from the dial.
        waitMs(599);
        assertNull(nextStarted());
        waitMs(1);
        Intent started = nextStarted();
        assertEquals(CallReceivedScreen.class.getName(), started.getComponent().getClassName());
        assertEquals("5550202", started.getStringExtra("incoming_phone_number"));
        CallReceivedScreen screen = Robolectric.buildActivity(CallReceivedScreen.class, started).setup().get();
        // The name shown is the contact from setUp whose number matches the
        // "incoming_phone_number" extra.
        assertEquals("Carl Dunn", text(screen.getWindow().getDecorView(), R.id.name_txt));

        set("childlock", true);
        // With the child lock on, the call is held (null result), and Childlock starts with the
        // number in "phoneNo" while the device vibrates for 600 ms.
        assertNull(dialOut("5559876"));
        Intent lock = nextStarted();
        assertEquals(Childlock.class.getName(), lock.getComponent().getClassName());
        assertEquals("5559876", lock.getStringExtra("phoneNo"));
        assertEquals(600, shadowOf(app().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        waitMs(600);
        assertNull(nextStarted()); // no call screen for the call that was held
        // the right passcode sets "correct" false: the next dial goes through once, with its screen
        set("correct", false);
        // The flag reads true again after this dial, which re-arms the lock for the following
        // call.
        assertEquals("5559876", dialOut("5559876"));
        assertTrue(settings.getBoolean("correct", false));
        waitMs(600);
        assertEquals(CallReceivedScreen.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM the call is held with a toast, and even though the child lock is still on,
        // neither Childlock nor the call screen starts.
        assertNull(dialOut("5550101"));
        assertEquals("Please Insert SIM to Make Call!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void ringingOpensTheCallerScreenWithNameNumberAndPhotoOrEndsABlockedNumber() {
        // "offonincoming" turns the caller screen on, and ring waits the 700 ms set here before
        // looking for it.
        settings.edit().putBoolean("offonincoming", true).putInt("incomingdelay", 700).commit();
        Intent started = ring("5550101");
        assertEquals(IncomingCallerScreen.class.getName(), started.getComponent().getClassName());
        IncomingCallerScreen screen = show(started);
        assertEquals("Anna Baker", text(screen.screenView, R.id.cont_name));
        assertEquals("5550101", text(screen.screenView, R.id.phon_num));
        // The width of 8 can only come from the PNG stored by addPhoto, because StoredPhotos
        // decodes the real bytes.
        assertEquals(8, ((BitmapDrawable) screen.userPhoto.getDrawable()).getBitmap().getWidth()); // the contact's photo
        // unlocked phone: buttons, no slide bar
        assertEquals(View.VISIBLE, screen.screenView.findViewById(R.id.normalbuttons).getVisibility());
        assertEquals(View.GONE, screen.screenView.findViewById(R.id.unlock).getVisibility());
        // started with EXIT: it closes and puts up no overlay
        IncomingCallerScreen closed = show(new Intent(started).putExtra("EXIT", true));
        assertTrue(closed.isFinishing());
        assertNull(closed.screenView.getParent());

        IncomingCallerScreen stranger = show(ring("5557777"));
        assertEquals("Unknown Caller", text(stranger.screenView, R.id.cont_name));
        assertEquals("5557777", text(stranger.screenView, R.id.phon_num));
        // An unknown number gets a fixed label and the userdp drawable in place of a photo.
        assertEquals(R.drawable.userdp, shadowOf(stranger.userPhoto.getDrawable()).getCreatedFromResId());

        // blocked from the call-detail screen, which stores the number without separators
        set("5557777", true, "blockid", true);
        // The dashed number still matches the key stored without the dash, so a blocked caller
        // starts no screen.
        assertNull(ring("555-7777"));
    }

    @Test
    public void answerOpensTheInCallScreenAndDeclineEndsTheCall() {
        set("offonincoming", true);
        IncomingCallerScreen screen = show(ring("5550101"));
        // imageView1 answers. It sends a media-button broadcast, starts the in-call screen with
        // the name and number as extras, and closes the caller screen.
        screen.screenView.findViewById(R.id.imageView1).performClick();
        assertTrue(mediaButtonSent());
        Intent inCall = nextStarted();
        assertEquals(CallReceivedScreen.class.getName(), inCall.getComponent().getClassName());
        assertEquals("Anna Baker", inCall.getStringExtra("contactName"));
        assertEquals("5550101", inCall.getStringExtra("incoming_phone_number"));
        assertTrue(screen.isFinishing());

        set("offoncallreceived", false);
        IncomingCallerScreen off = show(ring("5550202"));
        // With "offoncallreceived" false, answering still closes the caller screen but starts
        // nothing.
        off.screenView.findViewById(R.id.imageView1).performClick();
        assertNull(nextStarted());
        assertTrue(off.isFinishing());

        // Cleared so that the answer steps' media-button broadcasts cannot satisfy the decline
        // checks below.
        shadowOf(app()).clearBroadcastIntents();
        IncomingCallerScreen declined = show(ring("5557777"));
        // imageView2 declines. Its media-button broadcast goes out only after a 100 ms delay, not
        // on the click itself.
        declined.screenView.findViewById(R.id.imageView2).performClick();
        assertFalse(mediaButtonSent());
        waitMs(100);
        assertTrue(mediaButtonSent());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(declined.isFinishing());
    }

    @Test
    public void replyBySmsSendsTheAutoReplyOrTheChosenTextAndEndsTheCall() {
        // Restricted input mode makes the keyguard read as locked, which hides the normal buttons
        // as asserted below and leaves the slide-to-reject layout.
        shadowOf(app().getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(true);
        set("offonincoming", true);
        // The auto-reply text is read from the "call" preferences under "dangerString".
        app().getSharedPreferences("call", 0).edit().putString("dangerString", "In class, text me").commit();
        IncomingCallerScreen screen = show(ring("5550202"));
        assertEquals(View.GONE, screen.screenView.findViewById(R.id.normalbuttons).getVisibility());
        // A plain click on slidereject sends the auto-reply to the caller's number at once and
        // ends the call by media button 100 ms later.
        screen.screenView.findViewById(R.id.slidereject).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550202", sms.getDestinationAddress());
        assertEquals("In class, text me", sms.getText());
        waitMs(100);
        assertTrue(mediaButtonSent());
        // Plays the SMS_SENT result with RESULT_OK, which the app answers with its "SMS sent"
        // toast.
        app().sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        idle();
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());

        // long press: the reply chooser, its first item the auto-reply, then the canned texts
        screen.screenView.findViewById(R.id.slidereject).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("In class, text me", menu.getMenu().getItem(0).getTitle().toString());
        // Index 2 is the second canned text, since the auto-reply sits at 0.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        assertEquals("I'm in a meeting.", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // no number to reply to: nothing is sent, the call still ends
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        shadowOf(app()).clearBroadcastIntents();
        // ring(null) rings with no number at all.
        show(ring(null)).screenView.findViewById(R.id.slidereject).performClick();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        waitMs(100);
        assertTrue(mediaButtonSent());
    }

    @Test
    public void hiddenCallersFollowHideIdAndHideAllIdAndSlidingRevealsThenAnswers() {
        app().getSharedPreferences("hidecallerid", 0).edit().putBoolean("5550101", true).commit();
        // "offonincoming" is not set at this point, so nothing starts while "hideid" is off, even
        // for a number marked in the "hidecallerid" preferences.
        assertNull(ring("5550101"));
        set("hideid", true);
        // With "hideid" on, the marked number gets the screen even though "offonincoming" is off,
        // and the intent flags it with the "hidecallerid" extra.
        Intent started = ring("5550101");
        assertTrue(started.getBooleanExtra("hidecallerid", false));
        IncomingCallerScreen screen = show(started);
        // A hidden caller shows the private label, an empty number and no photo, with the slide
        // bar offered in place of buttons.
        assertEquals("Private Number", text(screen.screenView, R.id.cont_name));
        assertEquals("", text(screen.screenView, R.id.phon_num));
        assertEquals(View.GONE, screen.userPhoto.getVisibility());
        UnlockBar bar = (UnlockBar) screen.screenView.findViewById(R.id.unlock);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The first full slide only reveals the caller: name, number and photo come back and
        // nothing starts.
        slide(bar, 1f);
        assertEquals("Anna Baker", text(screen.screenView, R.id.cont_name));
        assertEquals("5550101", text(screen.screenView, R.id.phon_num));
        assertEquals(View.VISIBLE, screen.userPhoto.getVisibility());
        assertNull(nextStarted());
        // A half slide neither reveals nor answers.
        slide(bar, 0.5f);
        assertNull(nextStarted());
        // A second full slide answers, starting the in-call screen with the name and closing the
        // caller screen.
        slide(bar, 1f);
        assertEquals("Anna Baker", nextStarted().getStringExtra("contactName"));
        assertTrue(screen.isFinishing());

        set("hideid", false, "hideallid", true);
        // Unlike "hideid", "hideallid" alone starts nothing while "offonincoming" is off. Once
        // that flag is on, every caller shows as private.
        assertNull(ring("5550202"));
        set("offonincoming", true);
        assertEquals("Private Number", text(show(ring("5550202")).screenView, R.id.cont_name));
        // a caller with no number arrives as "null"
        set("hideallid", false);
        // Once hiding is off, a number-less caller is treated as unknown, not private.
        assertEquals("Unknown Caller", text(show(ring(null)).screenView, R.id.cont_name));
    }

    @Test
    public void inCallScreenTimesTheCallAndItsButtonsAct() throws Exception {
        // Launches the main activity first so Starting_Activity.viewPager exists for the contact
        // button at the end.
        AppHarness.launch(null);
        // The call is still ringing when the screen opens, which keeps the timer from running.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        Intent intent = new Intent(app(), CallReceivedScreen.class)
                .putExtra("incoming_phone_number", "5550101").putExtra("contactName", "Anna Baker");
        CallReceivedScreen screen = Robolectric.buildActivity(CallReceivedScreen.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Robolectric leaves an activity window's app visibility off, which keeps the Chronometer still
        Object viewRoot = root.getParent();
        // Called by reflection because the view root's dispatchAppVisibility is not part of the
        // public SDK.
        viewRoot.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(viewRoot, true);
        assertEquals("Anna Baker", text(root, R.id.name_txt));
        assertEquals("5550101", text(root, R.id.Number_txt));
        waitMs(3000);
        // While the call rings, the timer stays at 00:00 even after 3 s.
        assertEquals("00:00", text(root, R.id.timer_txt));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550101");
        waitMs(5500);
        // Timing starts at off-hook. 5.5 s later the display shows 00:05 in whole seconds.
        assertEquals("00:05", text(root, R.id.timer_txt));

        AudioManager audio = app().getSystemService(AudioManager.class);
        // Speaker and mute act directly on AudioManager, and mute pressed twice turns it back off.
        root.findViewById(R.id.speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        root.findViewById(R.id.mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        root.findViewById(R.id.mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        root.findViewById(R.id.keypad_dil).performClick();
        // The keypad button asks for the in-call screen with the dialpad, which the shadow records
        // as TRUE.
        assertEquals(Boolean.TRUE, InCallScreenShadow.dialpad);
        root.findViewById(R.id.addcall).performClick();
        assertEquals(Intent.ACTION_CALL_BUTTON, nextStarted().getAction());
        root.findViewById(R.id.cantact).performClick();
        // The contact button moves the main pager to item 2.
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());

        root.findViewById(R.id.callend_btn).performClick();
        // Ending sends the media button and stops the timer: 3 s later it still reads 00:05, and
        // once the call goes idle the screen is finishing.
        assertTrue(mediaButtonSent());
        waitMs(3000);
        assertEquals("00:05", text(root, R.id.timer_txt));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(screen.isFinishing());
    }
}

