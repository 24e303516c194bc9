/*
 * Exposes the app's SQLite tables through content URIs under one authority, and maps each URI
 * either to a whole table or to one row by its numeric id. Each public operation matches the URI
 * to a code and hands it to a private helper that receives the table's column enum. Query and
 * update first check column names against that enum. For id URIs the helper narrows the selection
 * to a single _id, then runs the statement on the writable database. Insert, delete and update
 * then notify the resolver, and query cursors are tied to the request URI so those notices reach
 * them.
 */
package com.cynoto.tms.mobile.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class TmsContentProvider extends ContentProvider {
    private final static String TAG = "TOW123_" + TmsContentProvider.class.getSimpleName();

    public static final String AUTHORITY = "com.cynoto.tms.mobile.data";
    private static final String TICKET_BASE = "ticket";
    private static final String TRUCK_BASE = "truck";
    private static final String DRIVER_BASE = "driver";
    private static final String USER_BASE = "user";
    private static final String MESSAGE_BASE = "message";
    private static final String ACCOUNT_BASE = "account";
    private static final String CURRENT_ODO_BASE = "current_odo";
    private static final String PRESET_BASE = "preset";

    public static final Uri CONTENT_TICKET_URI =
            Uri.parse("content://" + AUTHORITY + "/" + TICKET_BASE);
    public static final Uri CONTENT_TRUCK_URI =
            Uri.parse("content://" + AUTHORITY + "/" + TRUCK_BASE);
    public static final Uri CONTENT_DRIVER_URI =
            Uri.parse("content://" + AUTHORITY + "/" + DRIVER_BASE);
    public static final Uri CONTENT_USER_URI =
            Uri.parse("content://" + AUTHORITY + "/" + USER_BASE);
    public static final Uri CONTENT_MESSAGE_URI =
            Uri.parse("content://" + AUTHORITY + "/" + MESSAGE_BASE);
    public static final Uri CONTENT_ACCOUNT_URI =
            Uri.parse("content://" + AUTHORITY + "/" + ACCOUNT_BASE);
    /**
     * Only matched with a segment after it, as current_odo/<ticket id>, so the bare URI matches no
     * code. Insert, delete and update have no case for this code and throw
     * IllegalArgumentException.
     */
    public static final Uri CONTENT_ODO_URI =
            Uri.parse("content://" + AUTHORITY + "/" + CURRENT_ODO_BASE);
    public static final Uri CONTENT_PRESET_URI =
            Uri.parse("content://" + AUTHORITY + "/" + PRESET_BASE);

    /**
     * Matcher codes, a pair per table: one for the whole table and one for a single row. The
     * switches below branch on them, so the values need only be distinct and differ from
     * UriMatcher.NO_MATCH.
     */
    private static final int CODE_TICKET = 1;
    private static final int CODE_TICKET_ID = 2;
    private static final int CODE_TRUCK = 3;
    private static final int CODE_TRUCK_ID = 4;
    private static final int CODE_DRIVER = 5;
    private static final int CODE_DRIVER_ID = 6;
    private static final int CODE_USER = 7;
    private static final int CODE_USER_ID = 8;
    private static final int CODE_MESSAGE = 9;
    private static final int CODE_MESSAGE_ID = 10;
    private static final int CODE_ACCOUNT = 11;
    private static final int CODE_ACCOUNT_ID = 12;
    private static final int CODE_CURRENT_ODO_BASE_ID = 13;
    private static final int CODE_PRESET = 14;
    private static final int CODE_PRESET_ID = 15;

    private static final UriMatcher match = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        match.addURI(AUTHORITY, TICKET_BASE, CODE_TICKET);
        // # matches only a numeric segment, which keeps the id pasted by idSelection to digits.
        // The * on the odometer pattern matches any one segment, and query binds that segment as
        // an argument.
        match.addURI(AUTHORITY, TICKET_BASE + "/#", CODE_TICKET_ID);
        match.addURI(AUTHORITY, TRUCK_BASE, CODE_TRUCK);
        match.addURI(AUTHORITY, TRUCK_BASE + "/#", CODE_TRUCK_ID);
        match.addURI(AUTHORITY, DRIVER_BASE, CODE_DRIVER);
        match.addURI(AUTHORITY, DRIVER_BASE + "/#", CODE_DRIVER_ID);
        match.addURI(AUTHORITY, USER_BASE, CODE_USER);
        match.addURI(AUTHORITY, USER_BASE + "/#", CODE_USER_ID);
        match.addURI(AUTHORITY, MESSAGE_BASE, CODE_MESSAGE);
        match.addURI(AUTHORITY, MESSAGE_BASE + "/#", CODE_MESSAGE_ID);
        match.addURI(AUTHORITY, ACCOUNT_BASE, CODE_ACCOUNT);
        match.addURI(AUTHORITY, ACCOUNT_BASE + "/#", CODE_ACCOUNT_ID);
        match.addURI(AUTHORITY, CURRENT_ODO_BASE + "/*", CODE_CURRENT_ODO_BASE_ID);
        match.addURI(AUTHORITY, PRESET_BASE, CODE_PRESET);
        match.addURI(AUTHORITY, PRESET_BASE + "/#", CODE_PRESET_ID);
    }

    /**
     * Null until onCreate runs; every operation reaches SQLite through this helper.
     */
    private TmsDatabase database = null;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper only records the name and version here. The file is opened, created or
        // upgraded on the first getWritableDatabase call, so the check below is true whenever
        // construction succeeds.
        database = new TmsDatabase(getContext());
        return database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] cols, String sel, String[] args, String sort) {
        Cursor cur;
        switch (match.match(uri)) {
            case CODE_TICKET:
                cur = query(uri, TicketsTable._id, cols, sel, args, sort, false);
                break;
            case CODE_TICKET_ID:
                cur = query(uri, TicketsTable._id, cols, sel, args, sort, true);
                break;
            case CODE_TRUCK:
                cur = query(uri, TrucksTable._id, cols, sel, args, sort, false);
                break;
            case CODE_TRUCK_ID:
                cur = query(uri, TrucksTable._id, cols, sel, args, sort, true);
                break;
            case CODE_DRIVER:
                cur = query(uri, DriversTable._id, cols, sel, args, sort, false);
                break;
            case CODE_DRIVER_ID:
                cur = query(uri, DriversTable._id, cols, sel, args, sort, true);
                break;
            case CODE_USER:
                cur = query(uri, UsersTable._id, cols, sel, args, sort, false);
                break;
            case CODE_USER_ID:
                cur = query(uri, UsersTable._id, cols, sel, args, sort, true);
                break;
            case CODE_MESSAGE:
                cur = query(uri, MessagesTable._id, cols, sel, args, sort, false);
                break;
            case CODE_MESSAGE_ID:
                cur = query(uri, MessagesTable._id, cols, sel, args, sort, true);
                break;
            case CODE_ACCOUNT:
                cur = query(uri, AccountsTable._id, cols, sel, args, sort, false);
                break;
            case CODE_ACCOUNT_ID:
                cur = query(uri, AccountsTable._id, cols, sel, args, sort, true);
                break;
            case CODE_CURRENT_ODO_BASE_ID:
                // Returns the odometer of the truck on the ticket whose ticket_id equals the last
                // path segment, joining tickets to trucks on truck_id. The caller's cols, sel,
                // args and sort are not used. The cursor has only the odometer column and no row
                // when the ticket or its truck is missing. Unlike the helper below, it gets no
                // notification URI.
                String[] odometerArgs = new String[1];
                odometerArgs[0] = uri.getLastPathSegment();
                String sql = "select odometer from trucks join tickets on tickets.truck_id = trucks.truck_id"
                        + " where tickets.ticket_id = ?";
                cur = database.getWritableDatabase().rawQuery(sql, odometerArgs);
                break;
            case CODE_PRESET:
                cur = query(uri, PresetsTable._id, cols, sel, args, sort, false);
                break;
            case CODE_PRESET_ID:
                cur = query(uri, PresetsTable._id, cols, sel, args, sort, true);
                break;
            default:
                throw new IllegalArgumentException("Unknown TMS query URI: " + uri);
        }
        return cur;
    }

    /**
     * T is the table's column enum; any constant identifies the table, and its type is used to
     * validate cols. For an id URI the selection becomes e.g. "(name=?) and _id=12", and args
     * still bind only the caller's placeholders.
     */
    private <T extends Enum<T> & Table> Cursor query(Uri uri, T table, String[] cols, String sel, String[] args, String sort, boolean forId) {
        // cols must be non-null and name enum constants exactly. A null array or an unknown name
        // throws IllegalArgumentException before any SQL runs.
        checkColumns(table, cols);
        String selection = forId ? idSelection(sel, uri.getLastPathSegment()) : sel;
        Cursor cur = database.getWritableDatabase().query(
                table.getTableName(), cols, selection, args, null, null, sort
        );
        // Ties the cursor to the request URI so later notifyChange calls from insert, update and
        // delete can tell its observers to requery.
        cur.setNotificationUri(getContext().getContentResolver(), uri);
        return cur;
    }

    private String join(String[] strings) {
        String s = null;
        if (strings != null) {
            StringBuilder b = new StringBuilder();
            for (String sa : strings) {
                b.append(sa);
            }
            s = b.toString();
        }
        return s;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only whole-table URIs accept inserts; an id URI or a current_odo URI reaches the default
     * branch and throws. The constant passed for each table is the column SQLite may set to NULL
     * when values is empty, and presets pass none.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri;
        switch (match.match(uri)) {
            case CODE_TICKET:
                insertedUri = insert(uri, TicketsTable.TABLE_NAME, TicketsTable.customer_name, values);
                break;
            case CODE_TRUCK:
                insertedUri = insert(uri, TrucksTable.TABLE_NAME, TrucksTable.name, values);
                break;
            case CODE_DRIVER:
                insertedUri = insert(uri, DriversTable.TABLE_NAME, DriversTable.name, values);
                break;
            case CODE_USER:
                insertedUri = insert(uri, UsersTable.TABLE_NAME, UsersTable.display_name, values);
                break;
            case CODE_MESSAGE:
                insertedUri = insert(uri, MessagesTable.TABLE_NAME, MessagesTable.body, values);
                break;
            case CODE_ACCOUNT:
                insertedUri = insert(uri, AccountsTable.TABLE_NAME, AccountsTable.name, values);
                break;
            case CODE_PRESET:
                insertedUri = insert(uri, PresetsTable.TABLE_NAME, null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown TMS insert URI: " + uri);
        }
        return insertedUri;
    }

    private Uri insert(Uri uri, String tableName, Enum<?> nullColumn, ContentValues values) {
        Uri insertedUri;
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails.
        long rowId = database.getWritableDatabase().insert(tableName, columnName(nullColumn), values);
        // On success the request URI gets the rowid appended, e.g. .../ticket with row 42 gives
        // .../ticket/42, and that row URI is the one notified. On failure null is returned and
        // nothing is notified.
        if (rowId >= 0) {
            insertedUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(insertedUri, null);
        } else {
            insertedUri = null;
        }
        return insertedUri;
    }

    /**
     * On a whole-table URI a null sel deletes every row of that table. Column names in sel are not
     * checked here.
     */
    @Override
    public int delete(Uri uri, String sel, String[] args) {
        int deleted;
        switch (match.match(uri)) {
            case CODE_TICKET:
                deleted = delete(uri, TicketsTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_TICKET_ID:
                deleted = delete(uri, TicketsTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_TRUCK:
                deleted = delete(uri, TrucksTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_TRUCK_ID:
                deleted = delete(uri, TrucksTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_DRIVER:
                deleted = delete(uri, DriversTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_DRIVER_ID:
                deleted = delete(uri, DriversTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_USER:
                deleted = delete(uri, UsersTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_USER_ID:
                deleted = delete(uri, UsersTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_MESSAGE:
                deleted = delete(uri, MessagesTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_MESSAGE_ID:
                deleted = delete(uri, MessagesTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_ACCOUNT:
                deleted = delete(uri, AccountsTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_ACCOUNT_ID:
                deleted = delete(uri, AccountsTable.TABLE_NAME, sel, args, true);
                break;
            case CODE_PRESET:
                deleted = delete(uri, PresetsTable.TABLE_NAME, sel, args, false);
                break;
            case CODE_PRESET_ID:
                deleted = delete(uri, PresetsTable.TABLE_NAME, sel, args, true);
                break;
            default:
                throw new IllegalArgumentException("Unknown TMS delete URI: " + uri);
        }
        return deleted;
    }

    /**
     * Example: truck/7 with a null sel deletes where "_id=7". The request URI is notified only
     * when at least one row was removed.
     */
    private int delete(Uri uri, String tableName, String sel, String[] args, boolean forId) {
        String where = forId ? idSelection(sel, uri.getLastPathSegment()) : sel;
        int deleted = database.getWritableDatabase().delete(tableName, where, args);
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String sel, String[] args) {
        // Dispatch mirrors delete, but passes the column enum so the keys of values can be
        // checked.
        int updated;
        switch (match.match(uri)) {
            case CODE_TICKET:
                updated = update(uri, TicketsTable._id, values, sel, args, false);
                break;
            case CODE_TICKET_ID:
                updated = update(uri, TicketsTable._id, values, sel, args, true);
                break;
            case CODE_TRUCK:
                updated = update(uri, TrucksTable._id, values, sel, args, false);
                break;
            case CODE_TRUCK_ID:
                updated = update(uri, TrucksTable._id, values, sel, args, true);
                break;
            case CODE_DRIVER:
                updated = update(uri, DriversTable._id, values, sel, args, false);
                break;
            case CODE_DRIVER_ID:
                updated = update(uri, DriversTable._id, values, sel, args, true);
                break;
            case CODE_USER:
                updated = update(uri, UsersTable._id, values, sel, args, false);
                break;
            case CODE_USER_ID:
                updated = update(uri, UsersTable._id, values, sel, args, true);
                break;
            case CODE_MESSAGE:
                updated = update(uri, MessagesTable._id, values, sel, args, false);
                break;
            case CODE_MESSAGE_ID:
                updated = update(uri, MessagesTable._id, values, sel, args, true);
                break;
            case CODE_ACCOUNT:
                updated = update(uri, AccountsTable._id, values, sel, args, false);
                break;
            case CODE_ACCOUNT_ID:
                updated = update(uri, AccountsTable._id, values, sel, args, true);
                break;
            case CODE_PRESET:
                updated = update(uri, PresetsTable._id, values, sel, args, false);
                break;
            case CODE_PRESET_ID:
                updated = update(uri, PresetsTable._id, values, sel, args, true);
                break;
            default:
                throw new IllegalArgumentException("Unknown TMS update URI: " + uri);
        }
        return updated;
    }

    private <T extends Enum<T> & Table> int update(Uri uri, T table, ContentValues values, String sel, String[] args, boolean forId) {
        // Every key in values must be a column of this table, or IllegalArgumentException is
        // thrown and nothing is written; a null values fails the same way.
        checkColumns(table, values);
        String selection = forId ? idSelection(sel, uri.getLastPathSegment()) : sel;
        int updated = database.getWritableDatabase().update(table.getTableName(), values, selection, args);
        if (updated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return updated;
    }

    /**
     * Checks each name by asking Enum.valueOf for a constant of the same enum type. Names are
     * case-sensitive, so "odometer" passes for trucks while "ODOMETER" fails. Any exception in the
     * loop, including one from a null argument, is wrapped as IllegalArgumentException.
     */
    private void checkColumns(Enum allColumns, ContentValues projection) {
        try {
            for (String col : projection.keySet()) {
                Enum.valueOf(allColumns.getDeclaringClass(), col);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown columns in projection, add to checkColumns!", e);
        }
    }

    /**
     * Same check for a query projection, and an empty array passes. A null projection is rejected,
     * so a caller wanting every column must list them all, e.g. UsersTable.stringValues() for
     * users.
     */
    private void checkColumns(Enum allColumns, String[] projection) {
        try {
            for (String col : projection) {
                Enum.valueOf(allColumns.getDeclaringClass(), col);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown columns in projection, add to checkColumns!", e);
        }
    }

    // Restricts the given selection to the row with the given _id.
    private String idSelection(String sel, String id) {
        // A null or empty sel yields e.g. "_id=7". Otherwise the caller's clause is wrapped in
        // parentheses so an OR inside it stays under the id filter: "a=1 or b=2" with id 7 gives
        // "(a=1 or b=2) and _id=7".
        if (sel == null || sel.isEmpty()) {
            return concat("_id=", id);
        }
        return concat("(", sel, ") and _id=", id);
    }

    /**
     * Null pieces are skipped, not appended as "null".
     */
    private String concat(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * A constant's name is its SQL column name, since TmsDatabase builds each table from these
     * names. Null stays null, so no column is given to insert for empty values.
     */
    private String columnName(Enum<?> col) {
        return col == null ? null : col.toString();
    }

}
