/*
 * Lazily creates one SQLiteOpenHelper that every instance shares, and hands out its writable
 * database. The helper is created under a class lock on first use, and it builds four text-only
 * tables when the database file is first made.
 */
package com.elterel.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elterel.base.FinApplication;

/**
 * Base of the local data classes (UserDataUtil, DictitemDataUtil, AbsDataUtil). They all share one
 * database, opened on the application context the first time it is needed.
 */
public class BaseSQLite {

    private static final String DB_NAME = "student.db";
    /**
     * A raised version calls onUpgrade, which changes nothing, so tables made under version 1 keep
     * their columns.
     */
    private static final int DB_VERSION = 1;

    /**
     * Static, so every subclass instance shares one helper and one open database.
     */
    private static DBHelper dbHelper;

    public SQLiteDatabase getDatabase() {
        // The lock makes two threads that arrive at once create only one helper; the database
        // itself is opened outside the lock.
        synchronized (BaseSQLite.class) {
            if (dbHelper == null) {
                dbHelper = new DBHelper(FinApplication.getContext());
            }
        }
        // The first call creates student.db and runs onCreate; later calls return the database
        // that SQLiteOpenHelper already holds open.
        return dbHelper.getWritableDatabase();
    }

    /**
     * Column lists follow the insert statements of UserDataUtil, DictitemDataUtil and
     * CityDataUtil. Every column is text.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists user(userid text, token text, servnum text, nickname text, "
                    + "headid text, headurl text, location text, locatname text, address text, longitude text, "
                    + "latitude text, level text, childinfo text, marchantid text, backurl text, isadmin text)");
            db.execSQL("create table if not exists user_baby(babyid text, userid text, headpic text, status text, "
                    + "expecteddate text, sex text, name text, birth text, location text, address text, "
                    + "childinfo text, height text, weight text, milk text)");
            db.execSQL("create table if not exists dictitem(dictcode text, dictname text, itemcode text, "
                    + "itemname text, ordernum text)");
            db.execSQL("create table if not exists city(type text, areacode text, areaname text, areatype text, "
                    + "parentcode text, officialcode text, phonetic text, flag text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
