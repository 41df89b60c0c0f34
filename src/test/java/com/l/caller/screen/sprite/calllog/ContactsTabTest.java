/*
 * Robolectric tests for the contacts tab, page 2 of the launcher's pager, together with the static
 * helpers that other tests in this package import. The setup seeds four contacts, one of them with
 * no number, and registers ContactsFavouritesTest.Noting under PhoneDataProvider.AUTHORITIES after
 * clearing its static record, so a test can count cursors still open. open switches the static
 * pager and idles. list lays out a ListFragment's rows so children can be read. started takes the
 * next started intent and checks its target. Tests cover sorting and the section index, search
 * across a visit to details, group menus, preferences and a group shortcut.
 */
package com.l.caller.screen.sprite.calllog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.Menu;
import android.view.View;
import android.widget.*;

import com.android.providers.stub.PhoneDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** The contacts tab (pager page 2): the list, search, groups and a group shortcut. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

    ContentResolver resolver;
    long zoe, anna;

    /**
     * Clearing the Noting record matters because the record is static and would otherwise carry
     * counts from earlier tests.
     */
    @Before
    public void contacts() {
        resolver = AppHarness.phone();
        ContactsFavouritesTest.Noting.given.clear();
        Robolectric.buildContentProvider(ContactsFavouritesTest.Noting.class).create(PhoneDataProvider.AUTHORITIES);
        AdConfig.addingFavorite = false;
        zoe = PhoneDataProvider.addContact(resolver, "Zoe Adams", false, "5550101");
        anna = PhoneDataProvider.addContact(resolver, "Anna Young", false, "5550202", "5550203");
        // Bob Nonumber has no phone number, so he never appears in the list. That is why three
        // rows are expected, not four.
        PhoneDataProvider.addContact(resolver, "Bob Nonumber", false);
        PhoneDataProvider.addContact(resolver, "Carl Best", false, "5550303");
    }

    /**
     * The pager is a static field of Starting_Activity. Idling lets the chosen page's fragment
     * attach before it is looked up.
     */
    static Starting_Activity open(ActivityController<Starting_Activity> controller, int page) {
        Starting_Activity.viewPager.setCurrentItem(page);
        AppHarness.idle();
        return controller.get();
    }

    static ContactsTabFragment tab(Starting_Activity activity) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and
        // position 2 is the contacts tab.
        return (ContactsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":2");
    }

    static ListView list(Starting_Activity activity, int container) {
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(container)).getListView();
        // The shadow creates the row views from the adapter, so getChildCount and getChildAt
        // reflect the data without a real layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    static List<String> names(ListView list, int textId) {
        List<String> names = new ArrayList<String>();
        // Reads the given TextView from each row in display order.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), textId));
        return names;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String file) {
        return AppHarness.app().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static Intent started(Class<?> screen) {
        Intent intent = AppHarness.nextStarted();
        // The next started intent must target the given class. The intent is returned for its
        // extras and data.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Launches a fresh launcher, so the list is built again after a preference or group choice
     * changed.
     */
    static List<String> contactsList(int page) {
        return names(list(open(AppHarness.launch(null), page), R.id.listcontact), android.R.id.text1);
    }

    @Test
    public void listsContactsWithANumberSortedWithIndexInTheChosenNameOrder() {
        ListView list = list(open(AppHarness.launch(null), 2), R.id.listcontact);
        assertEquals(Arrays.asList("Anna Young", "Carl Best", "Zoe Adams"), names(list, android.R.id.text1));
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // The last section, index 26, begins at position 2, where Zoe Adams sits.
        assertEquals(27, index.getSections().length);
        assertEquals(2, index.getPositionForSection(26));
        // With display_by_lastname false, names show surname first and are sorted by it.
        prefs("settings").edit().putBoolean("display_by_lastname", false).commit();
        assertEquals(Arrays.asList("Adams Zoe", "Best Carl", "Young Anna"), contactsList(2));
    }

    @Test
    public void searchNarrowsTheListSurvivesAVisitToADetailAndBackRestoresIt() {
        ActivityController<Starting_Activity> controller = AppHarness.launch(null);
        Starting_Activity activity = open(controller, 2);
        EditText box = (EditText) tab(activity).getView().findViewById(R.id.touchforsearch);
        box.performClick();
        // The adapter's current cursor is kept so the test can check that it closes when the
        // search replaces it.
        Cursor shown = ((CursorAdapter) list(activity, R.id.listcontact).getAdapter()).getCursor();
        box.setText("xyz");
        assertTrue(shown.isClosed());
        // A search with no match hides the list entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.listcontact).getVisibility());
        box.setText("ann");
        shadowOf(list(activity, R.id.listcontact)).performItemClick(0);
        // Visiting Anna's details and returning through the full lifecycle keeps the "ann" filter.
        controller.pause().stop().restart().start().resume();
        AppHarness.idle();
        assertEquals(Arrays.asList("Anna Young"), names(list(activity, R.id.listcontact), android.R.id.text1));
        // The first Back clears the search and restores all three rows while staying on page 2.
        // The second Back goes to page 3.
        activity.onBackPressed();
        assertEquals("", box.getText().toString());
        assertEquals(3, list(activity, R.id.listcontact).getChildCount());
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
    }

    @Test
    public void groupMenuListsGroupsAndShowsTheChosenGroupsMembers() {
        long family = PhoneDataProvider.addGroup(resolver, "Family", zoe, anna);
        // A group with a null title, which the menu leaves out.
        PhoneDataProvider.addGroup(resolver, null, zoe);
        Starting_Activity activity = open(AppHarness.launch(null), 2);
        ContactsTabFragment tab = tab(activity);
        // the menu's counts are read, and their cursors closed, when the tab is built
        assertEquals(0, ContactsFavouritesTest.stillOpen("/groups") + ContactsFavouritesTest.stillOpen("/data data1= ?"));
        tab.getView().findViewById(R.id.groupoption).performClick();
        tab.getView().findViewById(R.id.groupoption).performClick();
        // Two entries: All Contacts, with its fixed item id 999 and all three listed contacts, and
        // Family with its two members. The unnamed group does not appear.
        Menu menu = tab.groupMenu.getMenu();
        assertEquals(2, menu.size());
        assertEquals("All Contacts (3)", menu.findItem(999).getTitle().toString());
        assertEquals("Family (2)", menu.findItem((int) family).getTitle().toString());
        shadowOf(tab.groupMenu).getOnMenuItemClickListener().onMenuItemClick(menu.findItem((int) family));
        AppHarness.idle();
        assertEquals(Arrays.asList("Anna Young", "Zoe Adams"), names(list(activity, R.id.listcontact), android.R.id.text1));
        Cursor members = ((CursorAdapter) list(activity, R.id.listcontact).getAdapter()).getCursor();
        // Searching while a group is chosen closes the group's cursor and filters only within its
        // members.
        tab.getView().findViewById(R.id.touchforsearch).performClick();
        ((EditText) tab.getView().findViewById(R.id.touchforsearch)).setText("zo");
        assertTrue(members.isClosed());
        assertEquals(Arrays.asList("Zoe Adams"), names(list(activity, R.id.listcontact), android.R.id.text1));
        // A fresh launch still lists only Family, so the chosen group persists across launches.
        assertEquals(Arrays.asList("Anna Young", "Zoe Adams"), contactsList(2));
    }

    @Test
    public void aGroupsMembersOpenTheirDetailsOrAreStarred() {
        // Storing the group id under "group_by" before launch makes the list open on that group.
        prefs("settings").edit().putInt("group_by", (int) PhoneDataProvider.addGroup(resolver, "Family", zoe, anna)).commit();
        ListView list = list(open(AppHarness.launch(null), 2), R.id.listcontact);
        list.getChildAt(1).performClick();
        Intent details = started(ContactDetailActivity.class);
        // Row 1 is Zoe, and the details intent's lookup URI resolves back to her id.
        assertEquals(String.valueOf(zoe), ContactsContract.Contacts.lookupContact(resolver, details.getData()).getLastPathSegment());
        // In favourite-adding mode a tap stars the contact, shows a toast and moves the pager to
        // page 0 instead of opening details.
        AdConfig.addingFavorite = true;
        list.getChildAt(0).performClick();
        assertEquals("Anna Young Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void aHomeScreenGroupShortcutOpensThatGroup() {
        // The shortcut's GoTo extra picks the contacts page, and ShortcutGroup carries the group
        // id.
        Intent shortcut = new Intent(AppHarness.app(), Starting_Activity.class).setAction(Intent.ACTION_MAIN)
                .putExtra("GoTo", "GoToContacts").putExtra("ShortcutGroup", (int) PhoneDataProvider.addGroup(resolver, "Work", zoe));
        Starting_Activity activity = AppHarness.launch(shortcut).get();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Zoe Adams"), names(list(activity, R.id.listcontact), android.R.id.text1));
        // Opening a group from the shortcut does not write "group_by", so later launches keep
        // their own choice.
        assertFalse(prefs("settings").contains("group_by"));
    }
}
