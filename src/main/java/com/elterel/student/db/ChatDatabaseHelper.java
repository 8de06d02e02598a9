/*
 * Defines the chat database's schema: three tables, each keyed by an autoincrement integer _id,
 * with every table and column name taken from ChatProvider constants. The caller picks the file
 * name, so different names give separate databases with the same layout. Tables are created only
 * when the file is first made, and onUpgrade does nothing.
 */
package com.elterel.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database behind ChatProvider: messages (chats), contacts (roster) and conversations
 * (event). Column names are those of ChatProvider's ChatConstants, RosterConstants and
 * EventConstants.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Tables exist only as onCreate built them at version 1; raising this alone adds no columns,
     * since onUpgrade is empty.
     */
    private static final int DB_VERSION = 1;

    /**
     * dbName goes straight to SQLiteOpenHelper; a null name gives an in-memory database that lasts
     * only while the helper's connection is open.
     */
    public ChatDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is the message time in ms and read the delivery status (0 new, 1 read), so both are
        // integers; the other values are stored as text.
        db.execSQL("create table if not exists " + ChatProvider.TABLE_CHATS_NAME + " ("
                + ChatProvider.ChatConstants._ID + " integer primary key autoincrement, "
                + ChatProvider.ChatConstants.DATE + " integer, "
                + ChatProvider.ChatConstants.DIRECT + " text, "
                + ChatProvider.ChatConstants.FROM + " text, "
                + ChatProvider.ChatConstants.TO + " text, "
                + ChatProvider.ChatConstants.MESSAGE + " text, "
                + ChatProvider.ChatConstants.DATA + " text, "
                + ChatProvider.ChatConstants.ACTION_TYPE + " text, "
                + ChatProvider.ChatConstants.MERCHANT_ID + " text, "
                + ChatProvider.ChatConstants.TYPE + " text, "
                + ChatProvider.ChatConstants.CONSULTER + " text, "
                + ChatProvider.ChatConstants.PACKET_ID + " text, "
                + ChatProvider.ChatConstants.DELIVERY_STATUS + " integer, "
                + ChatProvider.ChatConstants.EVENT_ID + " text, "
                + ChatProvider.ChatConstants.SER_EVENT_ID + " text)");
        // Contacts hold one row per insert with a JID and its head value; nothing makes JID
        // unique, so a second insert for the same JID adds another row.
        db.execSQL("create table if not exists " + ChatProvider.TABLE_ROSTER_NAME + " ("
                + ChatProvider.RosterConstants._ID + " integer primary key autoincrement, "
                + ChatProvider.RosterConstants.JID + " text, "
                + ChatProvider.RosterConstants.HEAD + " text)");
        // Conversations store every column except _id as text, including time and status, so
        // sorting on time compares strings: for example, '9' sorts after '10'.
        db.execSQL("create table if not exists " + ChatProvider.TABLE_EVENT_NAME + " ("
                + ChatProvider.EventConstants._ID + " integer primary key autoincrement, "
                + ChatProvider.EventConstants.EVENT_ID + " text, "
                + ChatProvider.EventConstants.USERID + " text, "
                + ChatProvider.EventConstants.SERUSERID + " text, "
                + ChatProvider.EventConstants.CHANNEL + " text, "
                + ChatProvider.EventConstants.TYPE + " text, "
                + ChatProvider.EventConstants.STATUS + " text, "
                + ChatProvider.EventConstants.DESCRIPTION + " text, "
                + ChatProvider.EventConstants.TIME + " text, "
                + ChatProvider.EventConstants.SER_EVENT_ID + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
