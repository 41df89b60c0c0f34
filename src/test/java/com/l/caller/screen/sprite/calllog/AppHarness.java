/*
 * Shared static helpers for the Robolectric tests. phone() prepares a fresh simulated phone and
 * must run before the app is launched or rows are added. launch starts Starting_Activity and
 * drains the main looper. idle and nextStarted let a test run queued work and then read, one by
 * one, the intents the app started.
 */
package com.l.caller.screen.sprite.calllog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;

import com.android.providers.stub.PhoneDataProvider;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the phone gives the app in the tests: the manifest's permissions granted, and the contacts and
 * call-log provider stand-in registered (empty: each test adds its own rows).
 */
final class AppHarness {

    private AppHarness() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the permissions and registers the provider stand-in; returns the resolver to add rows with. */
    static ContentResolver phone() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.VIBRATE);
        // Registering the provider under its authorities makes the app's resolver queries reach
        // it.
        Robolectric.buildContentProvider(PhoneDataProvider.class).create(PhoneDataProvider.AUTHORITIES);
        // a new phone: the search's contact cache (a process-wide singleton) starts empty again
        ContactSearch.getInstance().clear();
        return app().getContentResolver();
    }

    /** Launches the launcher activity with the given intent (null: a plain launcher start). */
    static ActivityController<Starting_Activity> launch(Intent intent) {
        if (intent == null) {
            // A null intent becomes the MAIN/LAUNCHER intent a home screen would send.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        ActivityController<Starting_Activity> controller =
                Robolectric.buildActivity(Starting_Activity.class, intent).setup();
        // setup runs the activity through create, start and resume; idling afterwards runs what
        // those steps posted.
        idle();
        return controller;
    }

    /** Runs what is queued on the main looper (Robolectric's is paused). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    static Intent nextStarted() {
        // Each call takes one intent off the recorded list, so reading an intent also clears it
        // before the next check.
        return shadowOf(app()).getNextStartedActivity();
    }
}
