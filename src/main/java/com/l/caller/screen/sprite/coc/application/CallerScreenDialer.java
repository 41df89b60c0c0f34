/*
 * Stores the application context in a static field on each onCreate and hands it out through
 * getAppContext, which returns null until onCreate has run in the process; release has an empty
 * body, so the field is never cleared.
 */
package com.l.caller.screen.sprite.coc.application;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for code that has none of its own (the contact
 * search, the telephony lookup). Starting_Activity calls onCreate again on each create, so it only
 * sets the context.
 */
public class CallerScreenDialer extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Called when the dialer exits. The context stays set, because receivers and services may still
     * run in this process; nothing else is held here.
     */
    public static void release() {
    }
}
