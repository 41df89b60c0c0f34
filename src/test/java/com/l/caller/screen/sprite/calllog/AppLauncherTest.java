package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The branch the job tests never reach: the app is not installed (the job tests cover installed apps). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void appLauncherSaysAMissingAppIsNotInstalledAndOpensItsStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        new AppLauncher(app).openViber("5550101");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.viber.voip", store.getDataString());
        assertEquals("Viber not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
