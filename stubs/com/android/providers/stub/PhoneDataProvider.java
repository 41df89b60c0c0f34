// Stand-in for the phone's own contacts provider (authority "com.android.contacts") and call-log
// provider (authority "call_log"), which exist only on a device. It keeps contacts, raw contacts,
// data rows, groups and calls in an in-memory SQLite database whose tables and views carry the real
// column names of ContactsContract and CallLog.Calls, so the app's projections, selections and sort
// orders run as written. Each raw contact is its own contact (no merging). Only tests and the start
// command register it (the manifest does not name it), e.g.
//   Robolectric.buildContentProvider(PhoneDataProvider.class).create(PhoneDataProvider.AUTHORITIES).get()
// and then add rows with addContact / addGroup / addCall, which are ordinary inserts through it.
package com.android.providers.stub;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhoneDataProvider extends ContentProvider {
    /** Both authorities, ';'-separated as in a ProviderInfo, so one instance answers both. */
    public static final String AUTHORITIES = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY;

    private static final String PHONE = Phone.CONTENT_ITEM_TYPE;
    private static final String NAME = StructuredName.CONTENT_ITEM_TYPE;
    private static final String MEMBER = GroupMembership.CONTENT_ITEM_TYPE;
    private static final String PHOTO = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;

    private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_FILTER = 3, CONTACT_LOOKUP = 4,
            CONTACT_LOOKUP_ID = 5, CONTACT_PHOTO = 7, CONTACT_DISPLAY_PHOTO = 8,
            RAW_CONTACTS = 10, RAW_CONTACT_ID = 11, DATA = 20, DATA_ID = 21, PHONES = 22, PHONE_FILTER = 24, PHONE_LOOKUP = 30, GROUPS = 40, GROUP_ID = 41, CALLS = 50, CALL_ID = 51;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String c = ContactsContract.AUTHORITY;
        MATCHER.addURI(c, "contacts", CONTACTS);
        MATCHER.addURI(c, "contacts/#", CONTACT_ID);
        MATCHER.addURI(c, "contacts/filter", CONTACT_FILTER);
        MATCHER.addURI(c, "contacts/filter/*", CONTACT_FILTER);
        MATCHER.addURI(c, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(c, "contacts/lookup/*/#", CONTACT_LOOKUP_ID);
        MATCHER.addURI(c, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(c, "contacts/#/display_photo", CONTACT_DISPLAY_PHOTO);
        MATCHER.addURI(c, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(c, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(c, "data", DATA);
        MATCHER.addURI(c, "data/#", DATA_ID);
        MATCHER.addURI(c, "data/phones", PHONES);
        MATCHER.addURI(c, "data/phones/filter", PHONE_FILTER);
        MATCHER.addURI(c, "data/phones/filter/*", PHONE_FILTER);
        MATCHER.addURI(c, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(c, "groups", GROUPS);
        MATCHER.addURI(c, "groups/#", GROUP_ID);
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL_ID);
    }

    /** Columns every contacts-side view repeats from view_contacts. */
    private static final String CONTACT_COLUMNS = "lookup, display_name, display_name_alt, sort_key,"
            + " sort_key_alt, starred, times_contacted, last_time_contacted, custom_ringtone,"
            + " send_to_voicemail, contact_last_updated_timestamp, has_phone_number, photo_id,"
            + " photo_uri, photo_thumb_uri, in_visible_group";
    private static final String NAME_COLUMNS = "display_name TEXT, display_name_alt TEXT,"
            + " sort_key TEXT COLLATE NOCASE, sort_key_alt TEXT COLLATE NOCASE";
    private static final String SHARED_COLUMNS = "starred INTEGER NOT NULL DEFAULT 0,"
            + " times_contacted INTEGER NOT NULL DEFAULT 0, last_time_contacted INTEGER,"
            + " custom_ringtone TEXT, send_to_voicemail INTEGER NOT NULL DEFAULT 0, ";

    private static final String[] SCHEMA = {
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, " + SHARED_COLUMNS
                + "contact_last_updated_timestamp INTEGER, " + NAME_COLUMNS + ")",
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, sourceid TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
                + " aggregation_mode INTEGER NOT NULL DEFAULT 0, " + SHARED_COLUMNS + NAME_COLUMNS + ")",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                + " is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0, "
                + dataColumns(" TEXT") + " BLOB)",
        "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " sourceid TEXT, title TEXT, notes TEXT, system_id TEXT, group_visible INTEGER NOT NULL DEFAULT 0,"
                + " deleted INTEGER NOT NULL DEFAULT 0, should_sync INTEGER NOT NULL DEFAULT 1,"
                + " auto_add INTEGER NOT NULL DEFAULT 0, favorites INTEGER NOT NULL DEFAULT 0,"
                + " group_is_read_only INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, presentation INTEGER NOT NULL"
                + " DEFAULT 1, date INTEGER, duration INTEGER, type INTEGER, features INTEGER NOT NULL DEFAULT 0,"
                + " new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, countryiso TEXT, is_read INTEGER,"
                + " geocoded_location TEXT, lookup_uri TEXT, matched_number TEXT, normalized_number TEXT,"
                + " formatted_number TEXT, photo_id INTEGER NOT NULL DEFAULT 0, subscription_id TEXT,"
                + " last_modified INTEGER)",
        // data rows with the contact they belong to
        "CREATE VIEW raw_data AS SELECT d.*, r.contact_id AS contact_id FROM data d"
                + " JOIN raw_contacts r ON r._id = d.raw_contact_id",
        // a contact is visible unless every group it belongs to is hidden
        "CREATE VIEW view_contacts AS SELECT *, CASE WHEN photo_id IS NULL THEN NULL ELSE"
                + " 'content://com.android.contacts/contacts/' || _id || '/display_photo' END AS photo_uri,"
                + " CASE WHEN photo_id IS NULL THEN NULL ELSE"
                + " 'content://com.android.contacts/contacts/' || _id || '/photo' END AS photo_thumb_uri"
                + " FROM (SELECT c.*, EXISTS (SELECT 1 FROM raw_data p WHERE p.contact_id = c._id"
                + " AND p.mimetype = '" + PHONE + "') AS has_phone_number,"
                + " (SELECT MIN(p._id) FROM raw_data p WHERE p.contact_id = c._id AND p.mimetype = '" + PHOTO
                + "' AND p.data15 IS NOT NULL) AS photo_id,"
                + " CASE WHEN EXISTS (SELECT 1 FROM raw_data m JOIN groups g ON g._id = m.data1"
                + " WHERE m.contact_id = c._id AND m.mimetype = '" + MEMBER + "' AND g.group_visible = 1)"
                + " OR NOT EXISTS (SELECT 1 FROM raw_data m WHERE m.contact_id = c._id"
                + " AND m.mimetype = '" + MEMBER + "') THEN 1 ELSE 0 END AS in_visible_group FROM contacts c)",
        "CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                + " d.contact_id AS contact_id, mimetype, is_primary, is_super_primary, data_version, "
                + dataColumns("") + ", account_name, account_type, sourceid, " + prefixed("c.", CONTACT_COLUMNS)
                + " FROM raw_data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                + " JOIN view_contacts c ON c._id = d.contact_id",
        "CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id,"
                + " data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number, " + CONTACT_COLUMNS
                + " FROM view_data WHERE mimetype = '" + PHONE + "'",
    };

    private static String dataColumns(String type) {
        StringBuilder columns = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            columns.append(i > 1 ? ", " : "").append("data").append(i).append(i < 15 ? type : "");
        }
        return columns.toString();
    }

    private static String prefixed(String prefix, String columns) {
        return prefix + columns.replace(", ", ", " + prefix);
    }

    private SQLiteOpenHelper helper;
    private boolean inBatch;
    private final Set<Uri> pendingChanges = new LinkedHashSet<Uri>();

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Where a URI's rows are read from (view), which table they are written to (base), and its own filter. */
    private static final class Target {
        final String view;
        final String base;
        final String where;
        final String[] args;

        Target(String view, String base, String where, String... args) {
            this.view = view;
            this.base = base;
            this.where = where;
            this.args = args;
        }

        String where(String selection) {
            if (TextUtils.isEmpty(selection)) {
                return where;
            }
            return where == null ? selection : "(" + where + ") AND (" + selection + ")";
        }

        String[] args(String[] selectionArgs) {
            if (selectionArgs == null || selectionArgs.length == 0) {
                return args;
            }
            String[] all = new String[args.length + selectionArgs.length];
            System.arraycopy(args, 0, all, 0, args.length);
            System.arraycopy(selectionArgs, 0, all, args.length, selectionArgs.length);
            return all;
        }
    }

    private Target target(Uri uri) {
        List<String> path = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return new Target("view_contacts", "contacts", null);
            case CONTACT_ID:
                return new Target("view_contacts", "contacts", "_id = ?", last);
            case CONTACT_FILTER:
                return new Target("view_contacts", "contacts", nameOrNumberFilter(path.size() > 2 ? last : "", "_id"),
                        filterArgs(path.size() > 2 ? last : ""));
            case CONTACT_LOOKUP:
            case CONTACT_LOOKUP_ID:
                return new Target("view_contacts", "contacts", "_id = ?", String.valueOf(lookupContactId(path)));
            case CONTACT_PHOTO:
            case CONTACT_DISPLAY_PHOTO:
                return new Target("view_data", "data", "contact_id = ? AND mimetype = ? AND data15 IS NOT NULL",
                        path.get(1), PHOTO);
            case RAW_CONTACTS:
                return new Target("raw_contacts", "raw_contacts", null);
            case RAW_CONTACT_ID:
                return new Target("raw_contacts", "raw_contacts", "_id = ?", last);
            case DATA:
                return new Target("view_data", "data", null);
            case DATA_ID:
                return new Target("view_data", "data", "_id = ?", last);
            case PHONES:
                return new Target("view_data", "data", "mimetype = ?", PHONE);
            case PHONE_FILTER:
                String query = path.size() > 3 ? last : "";
                String[] args = filterArgs(query);
                String[] all = new String[args.length + 1];
                all[0] = PHONE;
                System.arraycopy(args, 0, all, 1, args.length);
                return new Target("view_data", "data", "mimetype = ? AND " + nameOrNumberFilter(query, "contact_id"), all);
            case PHONE_LOOKUP:
                List<String> ids = matchingPhones(last);
                return new Target("view_phone_lookup", "data",
                        "data_id IN (-1" + TextUtils.join("", Collections.nCopies(ids.size(), ",?")) + ")",
                        ids.toArray(new String[0]));
            case GROUPS:
                return new Target("groups", "groups", null);
            case GROUP_ID:
                return new Target("groups", "groups", "_id = ?", last);
            case CALLS:
                return new Target("calls", "calls", null);
            case CALL_ID:
                return new Target("calls", "calls", "_id = ?", last);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Name words starting with the filter, or phone numbers holding its digits; an empty filter matches nothing. */
    private static String nameOrNumberFilter(String filter, String contactIdColumn) {
        if (TextUtils.isEmpty(filter)) {
            return "0";
        }
        String byName = "(display_name LIKE ? ESCAPE '\\' OR display_name LIKE ? ESCAPE '\\'"
                + " OR display_name_alt LIKE ? ESCAPE '\\' OR display_name_alt LIKE ? ESCAPE '\\')";
        if (digits(filter).isEmpty()) {
            return byName;
        }
        return "(" + byName + " OR " + contactIdColumn + " IN (SELECT contact_id FROM raw_data WHERE mimetype = ? AND data4 LIKE ?))";
    }

    private static String[] filterArgs(String filter) {
        if (TextUtils.isEmpty(filter)) {
            return new String[0];
        }
        String word = filter.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        String digits = digits(filter);
        String[] byName = {word + "%", "% " + word + "%", word + "%", "% " + word + "%"};
        if (digits.isEmpty()) {
            return byName;
        }
        return new String[] {byName[0], byName[1], byName[2], byName[3], PHONE, "%" + digits + "%"};
    }

    private static String digits(String text) {
        StringBuilder digits = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch >= '0' && ch <= '9') {
                digits.append(ch);
            }
        }
        return digits.toString();
    }

    /** Ids of the phone rows whose number is the same as the given one, formatting aside. */
    private List<String> matchingPhones(String number) {
        List<String> ids = new ArrayList<String>();
        if (TextUtils.isEmpty(number)) {
            return ids;
        }
        Cursor phones = helper.getReadableDatabase().query("data", new String[] {"_id", "data1"},
                "mimetype = ?", new String[] {PHONE}, null, null, null);
        try {
            while (phones.moveToNext()) {
                if (PhoneNumberUtils.compare(number, phones.getString(1))) {
                    ids.add(phones.getString(0));
                }
            }
        } finally {
            phones.close();
        }
        return ids;
    }

    /** contacts/lookup/KEY[/ID]: the contact with that key, else the given id, else none (0). */
    private long lookupContactId(List<String> path) {
        long id = firstLong("SELECT _id FROM contacts WHERE lookup = ?", path.get(2));
        if (id == 0 && path.size() > 3) {
            id = firstLong("SELECT _id FROM contacts WHERE _id = ?", path.get(3));
        }
        return id;
    }

    private long firstLong(String sql, String... args) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<Long> ids(Target target, String selection, String[] selectionArgs) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = helper.getReadableDatabase().query(target.view, new String[] {"_id"},
                target.where(selection), target.args(selectionArgs), null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private static boolean isCallLog(Uri uri) {
        return CallLog.AUTHORITY.equals(uri.getAuthority());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target target = target(uri);
        if (sortOrder == null && isCallLog(uri)) {
            sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
        }
        Cursor cursor = helper.getReadableDatabase().query(target.view, projection, target.where(selection),
                target.args(selectionArgs), null, null, sortOrder, uri.getQueryParameter("limit"));
        cursor.setNotificationUri(getContext().getContentResolver(),
                isCallLog(uri) ? CallLog.Calls.CONTENT_URI : Contacts.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
            case CONTACT_FILTER:
                return Contacts.CONTENT_TYPE;
            case CONTACT_ID:
            case CONTACT_LOOKUP:
            case CONTACT_LOOKUP_ID:
                return Contacts.CONTENT_ITEM_TYPE;
            case PHONES:
            case PHONE_FILTER:
                return Phone.CONTENT_TYPE;
            case CALLS:
                return CallLog.Calls.CONTENT_TYPE;
            case CALL_ID:
                return CallLog.Calls.CONTENT_ITEM_TYPE;
            default:
                // Raw contacts, data, groups and phone-lookup URIs give null here, while the
                // platform's contacts provider returns their MIME types.
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long id;
        db.beginTransaction();
        try {
            switch (MATCHER.match(uri)) {
                case RAW_CONTACTS:
                    ContentValues contact = new ContentValues();
                    contact.put("starred", row.getAsInteger("starred") == null ? 0 : row.getAsInteger("starred"));
                    long contactId = db.insertOrThrow("contacts", null, contact);
                    row.put("contact_id", contactId);
                    id = db.insertOrThrow("raw_contacts", null, row);
                    contact.clear();
                    contact.put("lookup", "0r" + id);
                    db.update("contacts", contact, "_id = ?", new String[] {String.valueOf(contactId)});
                    aggregate(db, id);
                    break;
                case DATA:
                    if (PHONE.equals(row.getAsString("mimetype")) && row.get("data4") == null
                            && row.getAsString("data1") != null) {
                        // The stub fills data4 with normalizeNumber's dialable characters, while
                        // the platform stores the number's E.164 form worked out for the current
                        // country.
                        row.put("data4", PhoneNumberUtils.normalizeNumber(row.getAsString("data1")));
                    }
                    id = db.insertOrThrow("data", null, row);
                    aggregate(db, row.getAsLong("raw_contact_id"));
                    break;
                case GROUPS:
                    id = db.insertOrThrow("groups", null, row);
                    break;
                case CALLS:
                    if (row.get("date") == null) {
                        row.put("date", System.currentTimeMillis());
                    }
                    id = db.insertOrThrow("calls", null, row);
                    break;
                default:
                    throw new UnsupportedOperationException("Cannot insert into " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target target = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            List<Long> rawIds = "raw_contacts".equals(target.base)
                    ? ids(target, selection, selectionArgs) : new ArrayList<Long>();
            if (target.view.equals(target.base)) {
                count = db.update(target.base, values, target.where(selection), target.args(selectionArgs));
            } else {
                for (long id : ids(target, selection, selectionArgs)) {
                    count += db.update(target.base, values, "_id = ?", new String[] {String.valueOf(id)});
                    if ("contacts".equals(target.base)) {
                        // what is set on a contact is set on its raw contacts
                        db.update("raw_contacts", values, "contact_id = ?", new String[] {String.valueOf(id)});
                    } else {
                        aggregate(db, firstLong("SELECT raw_contact_id FROM data WHERE _id = ?", String.valueOf(id)));
                    }
                }
            }
            for (long id : rawIds) {
                aggregate(db, id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target target = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            List<Long> ids = ids(target, selection, selectionArgs);
            for (long id : ids) {
                String[] idArg = {String.valueOf(id)};
                if ("contacts".equals(target.base)) {
                    for (long rawId : rawContactIds(db, id)) {
                        deleteRawContact(db, rawId);
                    }
                    count++;
                } else if ("raw_contacts".equals(target.base)) {
                    deleteRawContact(db, id);
                    count++;
                } else if ("data".equals(target.base)) {
                    long rawId = firstLong("SELECT raw_contact_id FROM data WHERE _id = ?", idArg);
                    count += db.delete("data", "_id = ?", idArg);
                    aggregate(db, rawId);
                } else {
                    if ("groups".equals(target.base)) {
                        db.delete("data", "mimetype = ? AND data1 = ?", new String[] {MEMBER, idArg[0]});
                    }
                    count += db.delete(target.base, "_id = ?", idArg);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    private List<Long> rawContactIds(SQLiteDatabase db, long contactId) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = db.rawQuery("SELECT _id FROM raw_contacts WHERE contact_id = ?",
                new String[] {String.valueOf(contactId)});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private void deleteRawContact(SQLiteDatabase db, long rawId) {
        String[] idArg = {String.valueOf(rawId)};
        long contactId = firstLong("SELECT contact_id FROM raw_contacts WHERE _id = ?", idArg);
        db.delete("data", "raw_contact_id = ?", idArg);
        db.delete("raw_contacts", "_id = ?", idArg);
        db.delete("contacts", "_id = ? AND NOT EXISTS (SELECT 1 FROM raw_contacts WHERE contact_id = contacts._id)",
                new String[] {String.valueOf(contactId)});
    }

    /**
     * Works out a raw contact's names from its data rows (structured name, else e-mail, else phone number)
     * and carries them and the starred flag to its contact.
     */
    private void aggregate(SQLiteDatabase db, long rawId) {
        String[] idArg = {String.valueOf(rawId)};
        String display = null;
        String alternative = null;
        String email = null;
        String number = null;
        Cursor data = db.rawQuery("SELECT mimetype, data1, data2, data3, data5 FROM data WHERE raw_contact_id = ?"
                + " ORDER BY is_super_primary DESC, is_primary DESC, _id", idArg);
        try {
            while (data.moveToNext()) {
                String mimetype = data.getString(0);
                if (NAME.equals(mimetype) && display == null) {
                    String given = join(data.getString(2), data.getString(4));
                    String family = data.getString(3);
                    display = data.getString(1);
                    if (TextUtils.isEmpty(display)) {
                        display = join(given, family);
                    } else if (given == null && family == null && display.trim().contains(" ")) {
                        String trimmed = display.trim();
                        int split = trimmed.lastIndexOf(' ');
                        given = trimmed.substring(0, split).trim();
                        family = trimmed.substring(split + 1);
                    }
                    alternative = !TextUtils.isEmpty(given) && !TextUtils.isEmpty(family)
                            ? family + ", " + given : display;
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype) && email == null) {
                    email = data.getString(1);
                } else if (PHONE.equals(mimetype) && number == null) {
                    number = data.getString(1);
                }
            }
        } finally {
            data.close();
        }
        if (TextUtils.isEmpty(display)) {
            // Here an e-mail wins over a phone number and nicknames and organisations are ignored;
            // the platform ranks structured name, nickname, organisation, phone number, then
            // e-mail.
            display = email != null ? email : number;
            alternative = display;
        }
        ContentValues names = new ContentValues();
        names.put("display_name", display);
        names.put("display_name_alt", alternative);
        // Sort keys are the display names as they stand, whereas the platform derives them with
        // locale rules and phonetic names.
        names.put("sort_key", display);
        names.put("sort_key_alt", alternative);
        db.update("raw_contacts", names, "_id = ?", idArg);
        db.execSQL("UPDATE contacts SET display_name = ?, display_name_alt = ?, sort_key = ?, sort_key_alt = ?,"
                + " starred = (SELECT MAX(starred) FROM raw_contacts WHERE contact_id = contacts._id),"
                + " contact_last_updated_timestamp = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                new Object[] {display, alternative, display, alternative, System.currentTimeMillis(), rawId});
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? null : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }

    /** Tells observers: the call log's own URI, or for contacts both the contacts and the phones URIs. */
    private void changed(Uri uri) {
        if (isCallLog(uri)) {
            pendingChanges.add(CallLog.Calls.CONTENT_URI);
        } else {
            pendingChanges.add(Contacts.CONTENT_URI);
            pendingChanges.add(Phone.CONTENT_URI);
        }
        if (!inBatch) {
            notifyPending();
        }
    }

    private void notifyPending() {
        for (Uri change : new ArrayList<Uri>(pendingChanges)) {
            getContext().getContentResolver().notifyChange(change, null);
        }
        pendingChanges.clear();
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        inBatch = true;
        ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            inBatch = false;
        }
        notifyPending();
        return results;
    }

    /** contacts/ID/photo and contacts/ID/display_photo: the stored photo, or FileNotFoundException without one. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        if (match != CONTACT_PHOTO && match != CONTACT_DISPLAY_PHOTO) {
            throw new FileNotFoundException("No file at " + uri);
        }
        Target target = target(uri);
        Cursor cursor = helper.getReadableDatabase().query(target.view, new String[] {"data15"},
                target.where, target.args, null, null, "_id");
        byte[] photo;
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No photo for " + uri);
            }
            photo = cursor.getBlob(0);
        } finally {
            cursor.close();
        }
        try {
            File file = File.createTempFile("photo", ".img", getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(photo);
            } finally {
                out.close();
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return descriptor;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    // ---- helpers for tests and the start command: ordinary inserts through a registered provider ----

    /** Adds a contact with a structured name and mobile numbers; returns its contact id. */
    public static long addContact(ContentResolver resolver, String name, boolean starred, String... numbers) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.STARRED, starred ? 1 : 0);
        long rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, NAME);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        for (String number : numbers) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, PHONE);
            values.put(Phone.NUMBER, number);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        Cursor cursor = resolver.query(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId),
                new String[] {ContactsContract.RawContacts.CONTACT_ID}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /** Adds a visible group with the given contacts as members; returns the group id. */
    public static long addGroup(ContentResolver resolver, String title, long... contactIds) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, title);
        values.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
        long groupId = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, values));
        for (long contactId : contactIds) {
            Cursor raw = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + " = ?",
                    new String[] {String.valueOf(contactId)}, null);
            try {
                while (raw.moveToNext()) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, raw.getLong(0));
                    values.put(ContactsContract.Data.MIMETYPE, MEMBER);
                    values.put(GroupMembership.GROUP_ROW_ID, groupId);
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            } finally {
                raw.close();
            }
        }
        return groupId;
    }

    /**
     * Adds a call (type is CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE or MISSED_TYPE) as the phone logs it:
     * new, with the caller's name and number type cached when the number is a contact's. Returns the call id.
     */
    public static long addCall(ContentResolver resolver, String number, int type, long date, long durationSeconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, durationSeconds);
        values.put(CallLog.Calls.NEW, 1);
        values.put(CallLog.Calls.IS_READ, type == CallLog.Calls.MISSED_TYPE ? 0 : 1);
        if (!TextUtils.isEmpty(number)) {
            Cursor contact = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)), new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL}, null, null, null);
            if (contact != null) {
                try {
                    if (contact.moveToFirst()) {
                        values.put(CallLog.Calls.CACHED_NAME, contact.getString(0));
                        values.put(CallLog.Calls.CACHED_NUMBER_TYPE, contact.getInt(1));
                        values.put(CallLog.Calls.CACHED_NUMBER_LABEL, contact.getString(2));
                    }
                } finally {
                    contact.close();
                }
            }
        }
        return ContentUris.parseId(resolver.insert(CallLog.Calls.CONTENT_URI, values));
    }
}
