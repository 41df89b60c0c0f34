/*
 * Loads every phone row once into a cached list through the application context, and filters it on
 * each setQuery into a fresh matches list. A content observer, registered on the first load, drops
 * the cache on any contacts change and notifies the listener, so the next query reloads. clear
 * unregisters the observer and resets everything. setQuery must run before getMatches or
 * hasResults return anything, and the listener hears of each real load, not of cached reads.
 */
package com.l.caller.screen.sprite.coc.search;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.l.caller.screen.sprite.coc.application.CallerScreenDialer;
import com.l.caller.screen.sprite.coc.model.ContactMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * T9 search over the phone's contacts for the dial pad. Every phone row is one entry. A query keeps
 * the entries whose number contains it or whose name, typed on the keypad, starts a word with it;
 * an exact number comes first, then numbers that start with the query, then the rest.
 */
public class ContactSearch {

    public interface Listener {
        void onContactsLoaded();

        void onContactsChanged();
    }

    /**
     * Keypad digit for each letter a to z by position, in the usual phone letter groups; ch - 'a'
     * indexes it.
     */
    private static final String KEYPAD = "22233344455566677778889999";
    private static ContactSearch instance;

    private List<ContactMatch> contacts;
    /**
     * Each setQuery replaces this list as a whole and never modifies it, so a list returned by
     * getMatches stays as it was after later queries.
     */
    private List<ContactMatch> matches = new ArrayList<ContactMatch>();
    private Listener listener;
    private ContentObserver observer;

    public static synchronized ContactSearch getInstance() {
        if (instance == null) {
            instance = new ContactSearch();
        }
        return instance;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public boolean hasResults() {
        return !matches.isEmpty();
    }

    public List<ContactMatch> getMatches() {
        return matches;
    }

    /** A null query clears the matches. */
    public void setQuery(String q) {
        List<ContactMatch> exact = new ArrayList<ContactMatch>();
        List<ContactMatch> prefix = new ArrayList<ContactMatch>();
        List<ContactMatch> other = new ArrayList<ContactMatch>();
        if (q != null) {
            // a tel: or recalled number may hold separators
            q = q.replaceAll("[^0-9+*#]", "");
        }
        if (q != null && q.length() > 0) {
            for (ContactMatch c : loadContacts()) {
                String number = c.getNumber().replaceAll("[^0-9+*#]", "");
                // Buckets by the stored number with separators removed. For query "555", "5550101"
                // is a prefix match, "0155555" a contains match, and a name-only match also goes
                // to the last bucket. Each bucket keeps the load order, which is by display name.
                if (number.equals(q)) {
                    exact.add(c);
                } else if (number.startsWith(q)) {
                    prefix.add(c);
                } else if (number.contains(q) || nameMatches(c.getName(), q)) {
                    other.add(c);
                }
            }
        }
        exact.addAll(prefix);
        exact.addAll(other);
        matches = exact;
    }

    /** Drops the contacts, the matches and the listener; the next query loads the contacts again. */
    public void clear() {
        Context context = CallerScreenDialer.getAppContext();
        if (observer != null && context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observer = null;
        contacts = null;
        matches = new ArrayList<ContactMatch>();
        listener = null;
    }

    // True when a word of the name, in keypad digits and read on across the words after it, starts
    // with q.
    private static boolean nameMatches(String name, String q) {
        // Example: "Anna Baker" gives the digits 266222537 with word starts 0 and 4, so "225"
        // matches from Baker and "266222" matches across both words; "662" fails because it begins
        // mid-word.
        StringBuilder digits = new StringBuilder();
        List<Integer> wordStarts = new ArrayList<Integer>();
        boolean inWord = false;
        for (char ch : name.toLowerCase().toCharArray()) {
            char d = 0;
            if (ch >= 'a' && ch <= 'z') {
                d = KEYPAD.charAt(ch - 'a');
            } else if (Character.isDigit(ch)) {
                d = ch;
            }
            // Any character other than a-z or a digit, including spaces, punctuation and accented
            // letters, ends the current word and adds no digit.
            if (d == 0) {
                inWord = false;
                continue;
            }
            if (!inWord) {
                wordStarts.add(digits.length());
            }
            inWord = true;
            digits.append(d);
        }
        for (int start : wordStarts) {
            // Compares from each word start through all the later digits, since the separators
            // were dropped.
            if (digits.toString().startsWith(q, start)) {
                return true;
            }
        }
        return false;
    }

    private synchronized List<ContactMatch> loadContacts() {
        // The cache stays until the observer or clear sets it back to null.
        if (contacts != null) {
            return contacts;
        }
        List<ContactMatch> loaded = new ArrayList<ContactMatch>();
        Context context = CallerScreenDialer.getAppContext();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number != null) {
                    // Rows without a number are skipped; a missing name is replaced by the number
                    // so name matching still has text.
                    loaded.add(new ContactMatch(name == null ? number : name, number));
                }
            }
            cursor.close();
        }
        contacts = loaded;
        // Registered only once per observer lifetime; reloads after a change reuse it.
        if (observer == null) {
            observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    // Only invalidates the cache; the reload happens on the next query.
                    contacts = null;
                    if (listener != null) {
                        listener.onContactsChanged();
                    }
                }
            };
            context.getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true, observer);
        }
        if (listener != null) {
            listener.onContactsLoaded();
        }
        return loaded;
    }
}
