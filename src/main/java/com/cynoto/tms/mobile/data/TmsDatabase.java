/*
 * Creates and versions the app's SQLite file, building each of the seven tables from its column
 * enum. Every constant becomes a column whose SQL type and constraints come from its attributes.
 * An upgrade drops all seven tables and recreates them empty, so stored rows do not survive a rise
 * in DATABASE_VERSION.
 */
package com.cynoto.tms.mobile.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TmsDatabase extends SQLiteOpenHelper {
    private static final String TAG = "TOW123_" + TmsDatabase.class.getSimpleName();

    private static final String DATABASE_NAME = "tow123.db";
    private static final int DATABASE_VERSION = 19;

    public TmsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(buildCreateStatement(TicketsTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(TrucksTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(DriversTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(MessagesTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(UsersTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(AccountsTable._id));
        sqLiteDatabase.execSQL(buildCreateStatement(PresetsTable._id));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted; every upgrade takes this same path.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TicketsTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TrucksTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DriversTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + MessagesTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + UsersTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + AccountsTable._id.getTableName());
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + PresetsTable._id.getTableName());
        onCreate(sqLiteDatabase);
    }

    /**
     * Any constant of the enum works, because all constants of its type are read in declaration
     * order. For UsersTable the result is "create table users ( _id integer primary key
     * autoincrement, user_id text, username text, display_name text, realname text );".
     */
    private <T extends Enum<T> & Table> String buildCreateStatement(T table) {
        boolean firstOne = true;
        StringBuilder b = new StringBuilder();
        b.append("create table ").append(table.getTableName()).append(" ( ");
        for (T col : table.getDeclaringClass().getEnumConstants()) {
            if (firstOne) {
                firstOne = false;
            } else {
                b.append(", ");
            }
            b.append(col.toString()).append(" ").append(col.getAttributes());
        }
        b.append(" );");
        return b.toString();
    }

}
