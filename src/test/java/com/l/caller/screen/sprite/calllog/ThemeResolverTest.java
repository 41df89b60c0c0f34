/*
 * Checks that, under the default theme, ThemeResolver turns drawable, color and string names into
 * the app's own resources, and that an unknown name gives null, or -999 for a color.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResolverTest {

    @Test
    public void defaultThemeResolvesNamesAndFallsBackForUnknownOnes() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeResolver themeResolver = new ThemeResolver(app);
        Resources resources = themeResolver.getThemeResources();

        assertNotNull(themeResolver.getDrawable("keypad", resources));
        assertEquals(app.getResources().getColor(R.color.divider_color), themeResolver.getColor("divider_color", resources));
        assertEquals(app.getString(R.string.edit_text), themeResolver.getString("edit_text", resources));
        assertTrue(themeResolver.isDrawable("keypad", resources));
        // divider_color names a color, so isDrawable answers false for it.
        assertFalse(themeResolver.isDrawable("divider_color", resources));

        assertNull(themeResolver.getDrawable("no_such_name", resources));
        assertEquals(-999, themeResolver.getColor("no_such_name", resources));
        assertNull(themeResolver.getString("no_such_name", resources));
        // assertNull passes only on a reference, so isDrawable has three outcomes: true, false, or
        // null for an unknown name.
        assertNull(themeResolver.isDrawable("no_such_name", resources));
    }
}
