/*
 * Exercises the favourites page of Starting_Activity against Noting, a PhoneDataProvider that
 * records every cursor it returns along with its uri path and selection, so tests can count
 * cursors left open. Each test starts with two starred contacts and an unstarred Carl Best: Zoe
 * Adams has one number and Anna Young has two. favourites() opens page 0 once per test and returns
 * its list, and tap, starred and removeStar build on it. Shared helpers such as open, list, names,
 * text, prefs and started come from ContactsTabTest.
 */
package com.l.caller.screen.sprite.calllog;

import static com.l.caller.screen.sprite.calllog.ContactsTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The favourites tab (pager page 0): starred contacts, adding and removing a star, calling, the app popup. */
@RunWith(RobolectricTestRunner.class)
public class ContactsFavouritesTest {

    ContentResolver resolver;
    long zoe, anna;
    /**
     * Opened lazily by favourites(). Setting it to null makes the next call relaunch, as the
     * permission test does.
     */
    Starting_Activity activity;

    /** The provider stand-in, noting each cursor it hands out and what it was asked for. */
    public static class Noting extends PhoneDataProvider {
        /**
         * Static and in insertion order, so it outlives the provider instance; contacts() clears
         * it before each test.
         */
        static final Map<Cursor, String> given = new LinkedHashMap<Cursor, String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor cursor = super.query(uri, projection, selection, args, order);
            // The value is the path, a space, then the selection, and stillOpen matches it by
            // prefix. A null selection is concatenated as "null".
            given.put(cursor, uri.getPath() + " " + selection);
            return cursor;
        }
    }

    @Before
    public void contacts() {
        resolver = AppHarness.phone();
        Noting.given.clear();
        // Registers Noting under the stub's authorities so the app's queries pass through it and
        // get noted.
        Robolectric.buildContentProvider(Noting.class).create(PhoneDataProvider.AUTHORITIES);
        // Static flag reset so a value left by an earlier test cannot carry over.
        AdConfig.addingFavorite = false;
        // Zoe's number keeps a leading 0, which the popup test shows being dropped for some apps.
        zoe = PhoneDataProvider.addContact(resolver, "Zoe Adams", true, "05550101");
        anna = PhoneDataProvider.addContact(resolver, "Anna Young", true, "5550202", "5550203");
        PhoneDataProvider.addContact(resolver, "Carl Best", false, "5550303");
    }

    ListView favourites() {
        // The page opens once per test; later calls return the same list, refreshed after each
        // change.
        if (activity == null) activity = open(AppHarness.launch(null), 0);
        return list(activity, R.id.favorite_list);
    }

    View tap(String name, int id) {
        ListView list = favourites();
        // The row index is used as the child index, which holds only while every row is on screen,
        // as with these few contacts.
        int at = names(list, R.id.name).indexOf(name);
        list.getChildAt(at).findViewById(id).performClick();
        return list.getChildAt(at);
    }

    boolean starred(String name) {
        Cursor c = resolver.query(Contacts.CONTENT_URI, new String[] {Contacts.STARRED}, Contacts.DISPLAY_NAME + " = ?", new String[] {name}, null);
        // True only when a contact with exactly that display name exists and its STARRED column is
        // 1.
        return c.moveToFirst() && c.getInt(0) == 1;
    }

    /** How many cursors asked for with this path and selection (or a start of them) are not closed. */
    static int stillOpen(String asked) {
        int n = 0;
        for (Map.Entry<Cursor, String> given : Noting.given.entrySet())
            if (!given.getKey().isClosed() && given.getValue().startsWith(asked)) n++;
        return n;
    }

    void removeStar(String name) {
        // Entering edit mode turns the button label to "Done".
        activity.findViewById(R.id.fordelete).performClick();
        assertEquals("Done", text(activity.findViewById(R.id.fordelete), R.id.btn_edit_or_done));
        assertEquals(View.VISIBLE, tap(name, R.id.delete_layout).findViewById(R.id.delete_layout).getVisibility());
        // The star is cleared only after looper time passes; 600 ms is enough for the removal to
        // land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(starred(name));
    }

    @Test
    public void listsStarredContactsAddsOneFromTheContactsTabAndRemovesOneInEditMode() {
        long bob = PhoneDataProvider.addContact(resolver, "Bob Nonumber", true);
        // Saves a default number for Zoe under "default_number" followed by her id.
        prefs("set_default_fav").edit().putString("default_number" + zoe, "05550101").commit();
        assertEquals("Anna Young", names(favourites(), R.id.name).get(1));
        // The third row is Bob, who has no number, so his call layout is hidden.
        assertEquals(View.GONE, favourites().getChildAt(2).findViewById(R.id.single_fav_layout).getVisibility());
        activity.findViewById(R.id.addFavoriteContact).performClick();
        AppHarness.idle();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        // The add button has paged to the contacts tab (item 2). Picking Carl there stars him,
        // shows a toast and returns to page 0 without starting any activity.
        shadowOf(list(activity, R.id.listcontact)).performItemClick(1);
        AppHarness.idle();
        assertTrue(starred("Carl Best"));
        assertEquals("Carl Best Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
        assertNull(AppHarness.nextStarted());
        removeStar("Zoe Adams");
        // Removing a star overwrites the saved default number with "empty" and does not delete the
        // key.
        assertEquals("empty", prefs("set_default_fav").getString("default_number" + zoe, null));
        assertEquals(Arrays.asList("Anna Young", "Carl Best"), names(favourites(), R.id.name).subList(0, 2));
        ContentValues number = new ContentValues();  // Bob gets a number in the phone's contacts app
        number.put(Data.RAW_CONTACT_ID, bob);
        number.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        number.put(Phone.NUMBER, "5550404");
        resolver.insert(Data.CONTENT_URI, number);
        // Edit mode is still on, so a single tap removes Anna. Relisting then shows Bob's call
        // layout now that he has a number.
        tap("Anna Young", R.id.delete_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("Carl Best", "Bob Nonumber"), names(favourites(), R.id.name));
        assertEquals(View.VISIBLE, favourites().getChildAt(1).findViewById(R.id.single_fav_layout).getVisibility());
    }

    @Test
    public void theRowsAndACallTapCloseTheCursorsTheyRead() {
        favourites();  // laying the list out binds Anna's row twice
        // Of the cursors from the two bindings of Anna's row, exactly one is still open, and none
        // from /phone_lookup is.
        assertEquals(1, stillOpen("/data/phones contact_id=" + anna));
        assertEquals(0, stillOpen("/phone_lookup"));
        tap("Anna Young", R.id.single_fav_layout);
        tap("Zoe Adams", R.id.single_fav_layout);
        // Call taps query with the spaced "contact_id = " selection and close every cursor they
        // open.
        assertEquals(0, stillOpen("/data/phones contact_id = "));
    }

    @Test
    public void favouritesNeedTheContactsPermissionAlone() {
        // Without call-log permission, both starred contacts still list.
        shadowOf(AppHarness.app()).denyPermissions(Manifest.permission.READ_CALL_LOG);
        assertEquals(Arrays.asList("Zoe Adams", "Anna Young"), names(favourites(), R.id.name));
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        shadowOf(AppHarness.app()).denyPermissions(Manifest.permission.READ_CONTACTS);
        activity = null;
        // Without contacts permission, a relaunched page lists nothing, and entering edit mode
        // loads no rows either.
        assertEquals(0, favourites().getChildCount());
        activity.findViewById(R.id.fordelete).performClick();
        assertEquals("Done", text(activity.findViewById(R.id.fordelete), R.id.btn_edit_or_done));
        assertEquals(0, favourites().getChildCount());
    }

    @Test
    public void aFavouriteWithOneNumberIsCalledAtOnceAndOneWithSeveralAsksAndRemembers() {
        tap("Zoe Adams", R.id.single_fav_layout);
        // A single number is called at once with no dialog.
        assertEquals("tel:05550101", AppHarness.nextStarted().getDataString());
        tap("Anna Young", R.id.single_fav_layout);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tap to Call", shadowOf(choice).getTitle().toString());
        assertEquals(2, shadowOf(choice).getItems().length);
        ((CheckBox) ((ViewGroup) shadowOf(choice).getView()).getChildAt(0)).setChecked(true);
        shadowOf(choice).clickOnItem(1);
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550203", call.getDataString());
        // The chosen number is also saved as the last dialed number.
        assertEquals("5550203", prefs("settings").getString("lastdialednumber", null));
        tap("Anna Young", R.id.single_fav_layout);
        // Remember was ticked, so no new dialog appears (the latest is still the old one) and the
        // same number is called directly.
        assertEquals(choice, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("tel:5550203", AppHarness.nextStarted().getDataString());
    }

    @Test
    public void aFavouritesPopupSendsItsNumberToEachAppAndCallsIt() {
        // Installs four packages so the popup offers an icon for each.
        for (String app : new String[] {"com.whatsapp", "com.bsb.hike", "com.viber.voip", "com.skype.raider"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(AppHarness.app().getPackageManager()).installPackage(info);
        }
        favourites();
        FavoritesFragment fragment = (FavoritesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.favorite_list);
        // Lists the expected package and data for each icon. The first app and app5 get 5550101,
        // Zoe's number without its leading 0, while the other apps keep 05550101. app6 and
        // calltolog set no package, so they read "null".
        String[] sent = {"com.whatsapp smsto:5550101", "com.bsb.hike smsto:05550101", "com.viber.voip smsto:05550101",
                "com.skype.raider skype:05550101?call", "com.whatsapp smsto:5550101", "null sms:05550101", "null tel:05550101"};
        int[] icons = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6, R.id.calltolog};
        for (int i = 0; i < icons.length; i++) {
            // The popup is opened again on each pass because every icon tap closes it.
            favourites().getChildAt(0).findViewById(R.id.single_fav_layout).performLongClick();
            assertEquals("Zoe Adams", text(fragment.popupWindow.getContentView(), R.id.nametext));
            fragment.popupWindow.getContentView().findViewById(icons[i]).performClick();
            Intent intent = AppHarness.nextStarted();
            assertEquals(sent[i], intent.getPackage() + " " + intent.getDataString());
            assertFalse(fragment.popupWindow.isShowing());
        }
    }

    @Test
    public void aFavouritesDetailsOpenWithItsNumber() {
        tap("Anna Young", R.id.about);
        Intent details = started(ContactDetailActivity.class);
        // The details screen receives the first of Anna's numbers.
        assertEquals("5550202", details.getStringExtra("number"));
        View screen = Robolectric.buildActivity(ContactDetailActivity.class, details).setup().get().getWindow().getDecorView();
        assertEquals("Anna Young", text(screen, R.id.detail_name));
        // The back label names the favourites page it came from.
        assertEquals("< Favorites", text(screen, R.id.detail_back));
    }

    @Test
    public void dualSimCallsAskForTheSimOrUseSimOne() {
        // With dual SIM on and always-ask set, a call first shows "Select SIM", and item 1 is
        // passed on as simSlot 1.
        prefs("settings").edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        tap("Zoe Adams", R.id.single_fav_layout);
        AlertDialog sims = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select SIM", shadowOf(sims).getTitle().toString());
        shadowOf(sims).clickOnItem(1);
        Intent call = AppHarness.nextStarted();
        assertEquals("tel:05550101", call.getDataString());
        assertEquals(1, call.getIntExtra("simSlot", -1));
        // With always-ask off and SIM 1 chosen, the call goes out at once with simSlot 0.
        prefs("settings").edit().putBoolean("offonalwaysask", false).putBoolean("offonsim1", true).commit();
        tap("Zoe Adams", R.id.single_fav_layout);
        assertEquals(0, AppHarness.nextStarted().getIntExtra("simSlot", -1));
    }
}
