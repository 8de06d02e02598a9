/*
 * Stores chat data in a per-user SQLite database and exposes it through content URIs for three
 * tables (chat messages, roster and conversation events), plus a read-only joined view of events
 * with their incoming messages. onCreate picks the database file from the stored user id, and
 * query, insert, update and delete route each URI through one static UriMatcher, notifying
 * observers after writes. Static helpers convert an EMMessage into a chats row, packing
 * type-specific body fields into a JSON data column, and getEMMessageObject rebuilds messages from
 * such rows. The open helper is a static field, so every provider instance shares whichever helper
 * onCreate created last.
 */
package com.elterel.student.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elterel.base.util.log.LogUtil;
import com.elterel.student.app.AppSession;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public Uri below is built from AUTHORITY plus a table segment, and the matcher maps those
 * same segments to the integer codes that every CRUD method switches on.
 */
public class ChatProvider extends ContentProvider {

    private static final String TAG = "ChatProvider";

    public static final String AUTHORITY = "com.elterel.student.provider.Chats";
    public static final String TABLE_CHATS_NAME = "chats";// xmpp消息表
    public static final String JOIN_ROSTER = "";
    public static final String TABLE_ROSTER_NAME = "roster";
    public static final String TABLE_EVENT_NAME = "event";// 会话

    /**
     * Item URIs for messages are this URI plus a numeric segment, such as chats/15; the matcher
     * accepts only digits there.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" +
            AUTHORITY + "/" + TABLE_CHATS_NAME);

    public static final Uri ROSTER_URI = Uri.parse("content://" +
            AUTHORITY + "/" + TABLE_ROSTER_NAME);

    public static final Uri EVENT_URI = Uri.parse("content://" +
            AUTHORITY + "/" + TABLE_EVENT_NAME);

    public static final Uri NEW_CHATS_EVENT_URI = Uri.parse("content://" +
            AUTHORITY + "/" + "newchatsevent");

    /**
     * Assigned in onCreate and read by query, update, delete and insert; being static, a second
     * onCreate replaces it for all callers.
     */
    static public SQLiteOpenHelper mOpenHelper;

    /**
     * Match codes returned by URI_MATCHER; each CRUD method supports only a subset and throws on
     * the rest.
     */
    private static final int MESSAGES = 1;
    private static final int MESSAGE_ID = 2;
    private static final int ROSTER = 3;
    private static final int EVENT = 4;
    private static final int EVENT_ID = 5;
    private static final int NEW_CHATS_EVENT = 6;

    private static final UriMatcher URI_MATCHER;

    static {
        // NO_MATCH is the code for the root, so any URI not registered below yields -1 and falls
        // into the default branch of each switch.
        URI_MATCHER = new UriMatcher(
                UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY,
                TABLE_CHATS_NAME, MESSAGES);
        // "#" matches only a run of digits, so chats/abc does not match and is rejected like any
        // unknown URI.
        URI_MATCHER.addURI(AUTHORITY,
                TABLE_CHATS_NAME + "/#", MESSAGE_ID);
        URI_MATCHER.addURI(AUTHORITY,
                TABLE_ROSTER_NAME, ROSTER);
        URI_MATCHER.addURI(AUTHORITY,
                TABLE_EVENT_NAME, EVENT);
        URI_MATCHER.addURI(AUTHORITY,
                TABLE_EVENT_NAME + "/#", EVENT_ID);
        // This path has no table of its own; query turns it into a join of event and chats.
        URI_MATCHER.addURI(AUTHORITY,
                "newchatsevent", NEW_CHATS_EVENT);
    }

    /**
     * Holds only the id of the most recently saved message, so an immediate repeat is dropped but
     * a sequence A, B, A saves A twice.
     */
    public static String lastSavedMsgId = "";

    /**
     * Column names of the chats table; _ID comes from BaseColumns.
     */
    static public final class ChatConstants implements BaseColumns {
        private ChatConstants() {
        }

        static public final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.finhelpers.chat";

        static public final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.finhelpers.chat";

        static public final String DATE = "date";

        /**
         * addChatMessageToDB stores the EMMessage.Direct name here as text, and the newchatsevent
         * join compares this column with the text of Direct.RECEIVE.
         */
        static public final String DIRECT = "direct";

        static public final int INCOMING = 0;
        static public final int OUTGOING = 1;

        static public final String FROM = "from_jid";

        static public final String TO = "to_jid";

        static public final String MESSAGE = "message";

        static public final String DATA = "data";

        static public final String ACTION_TYPE = "action_type";

        static public final String MERCHANT_ID = "merchant_id";

        static public final String TYPE = "type";

        static public final String CONSULTER = "consulter";

        /**
         * Holds the SDK message id; query and update with a chats/<n> URI match n against this
         * column, while delete with the same URI form matches _ID.
         */
        static public final String PACKET_ID = "pid";

        /**
         * The column is named "read"; addChatMessageToDB writes 0 or 1 into it under that literal
         * name.
         */
        static public final String DELIVERY_STATUS = "read";

        /**
         * Values of DELIVERY_STATUS; the mark-as-read helpers change DS_NEW rows to
         * DS_SENT_OR_READ.
         */
        static public final int DS_NEW = 0;
        static public final int DS_SENT_OR_READ = 1;
        static public final int DS_ACKED = 2;
        static public final String EVENT_ID = "event_id";
        /**
         * Filled from the message's biz_serv_id attribute, which is also copied into the JSON
         * data.
         */
        static public final String SER_EVENT_ID = "biz_serv_id";

        /**
         * insert on the chats URI rejects values lacking any of these three columns; a new list is
         * built on each call.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<>();
            tmpList.add(ChatConstants.DATE);
            tmpList.add(ChatConstants.MESSAGE);
            tmpList.add(ChatConstants.DATA);
            return tmpList;
        }
    }

    static public final class RosterConstants implements BaseColumns {
        private RosterConstants() {
        }

        static public final String ROSTER_TYPE = "vnd.android.cursor.roster/vnd.finhelpers.chat";
        static public final String JID = "roster_jid";
        static public final String HEAD = "roster_head";

        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<>();
            tmpList.add(RosterConstants.JID);
            return tmpList;
        }
    }

    /**
     * Column names of the event table; its event_id links to chats.event_id in the newchatsevent
     * join.
     */
    static public final class EventConstants implements BaseColumns {
        private EventConstants() {
        }

        static public final String EVENT_TYPE = "vnd.android.cursor.enent/vnd.finhelpers.chat";
        static public final String EVENT_ITEM_TYPE = "vnd.android.cursor.enent.item/vnd.finhelpers.chat";
        static public final String NEW_CHAT_EVENT_TYPE = "vnd.android.cursor.newchatsevent/vnd.finhelpers.chat";
        static public final String EVENT_ID = "event_id";
        static public final String USERID = "userid"; //用户id
        static public final String SERUSERID = "ser_userid"; //客服id
        static public final String CHANNEL = "channel"; //渠道id
        static public final String TYPE = "type"; //会话类型
        static public final String STATUS = "status"; //状态值
        static public final String DESCRIPTION = "description"; //其他描述信息
        static public final String TIME = "time"; //建立会话时间
        static public final String SER_EVENT_ID = "biz_serv_id";

        /**
         * insert on the event URI requires only event_id to be present.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<>();
            tmpList.add(EventConstants.EVENT_ID);
            return tmpList;
        }
    }

    /**
     * Runs once when the provider is created; the helper defers opening the file until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        SharedPreferences sharePref = getContext().getSharedPreferences("system_share", Context.MODE_PRIVATE);
        String userId = sharePref.getString("userid", "");
        String dbName = null;
        // An empty stored user id selects the shared file chat.db; a user id of 42 selects
        // chat_42.db. The name is computed only here, so a later change to the stored id does not
        // switch files while this helper is in use.
        if (null == userId || "".equals(userId)) {
            dbName = "chat.db";
        } else {
            dbName = "chat_" + userId + ".db";
        }
        mOpenHelper = new ChatDatabaseHelper(getContext(), dbName);
        return true;
    }

    /**
     * Builds the table, filter, grouping and order per match code, then registers the cursor for
     * change notifications on the requested URI.
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn,
                        String selection, String[] selectionArgs,
                        String sortOrder) {

        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        String orderBy = null;
        // An empty group string adds no GROUP BY clause; only the newchatsevent branch sets one.
        String groupBy = "";

        switch (URI_MATCHER.match(url)) {
            case MESSAGES:
                // 选择的表名
                qBuilder.setTables(TABLE_CHATS_NAME + " ");
                orderBy = sortOrder;
                break;
            case MESSAGE_ID:
                // 选择的表名
                qBuilder.setTables(TABLE_CHATS_NAME);
                // Restricts the query to pid equal to the numeric path segment, appended unquoted;
                // chats/123 yields pid=123, and any caller selection is ANDed with it by the
                // builder.
                qBuilder.appendWhere(ChatConstants.PACKET_ID
                        + "=");
                qBuilder.appendWhere(url.getPathSegments().get(1));
                orderBy = sortOrder;
                break;
            case EVENT:
                // 选择的表名
                qBuilder.setTables(TABLE_EVENT_NAME);
                orderBy = sortOrder;
                break;
            case EVENT_ID:
                // 选择的表名
                qBuilder.setTables(TABLE_EVENT_NAME);
                // Same pattern as the message item case: event/9 restricts to event_id=9, combined
                // with any caller selection.
                qBuilder.appendWhere(EventConstants.EVENT_ID
                        + "=");
                qBuilder.appendWhere(url.getPathSegments().get(1));
                orderBy = sortOrder;
                break;
            // The left outer join keeps every event even when no message matches; the extra join
            // conditions limit joined messages to received ones whose action_type is '-1'.
            case NEW_CHATS_EVENT:
                //左外连接
                qBuilder
                        .setTables(TABLE_EVENT_NAME + " as " + "e" + " left outer join " + TABLE_CHATS_NAME + " as " + "c"
                                + "  on e." + EventConstants.EVENT_ID + " = " + "c" + "." + ChatConstants.EVENT_ID
                                + " and c." + ChatConstants.DIRECT + " = " + "'" + EMMessage.Direct.RECEIVE +"'"
                                + " and "+"c." + ChatConstants.ACTION_TYPE + " = " + "'-1'" );

                // The caller's selection is replaced: only events of the user currently held by
                // AppSession whose status is not '3'.
                selection = " e." + EventConstants.USERID + " = " + "'"
                        + AppSession.getUserid() + "'" + " and " + "e."
                        + EventConstants.STATUS + " != " + "'3' ";

                // The caller's sort order is ignored. Sorting by id length before id treats
                // digit-only ids as numbers: "100" (length 3) comes before "99" (length 2),
                // whereas plain text order DESC would put "99" first.
                orderBy = " length(e."
                        +EventConstants.EVENT_ID+")"
                        + " DESC, e."
                        + EventConstants.EVENT_ID
                        + " DESC, c."
                        + ChatConstants.DATE
                        + " DESC ";

                // Yields one row per event; the order clause sorts these grouped rows and does not
                // select which joined message supplies non-aggregated columns.
                groupBy = " e." + EventConstants.EVENT_ID + " ";
                break;
            default:
                // Roster URIs reach this branch too, since query handles no roster case.
                throw new IllegalArgumentException("Unknown URL " + url);
        }
        // A null having clause; the groupBy and orderBy chosen above are applied here.
        Cursor ret = qBuilder.query(mOpenHelper
                        .getReadableDatabase(), projectionIn, selection,
                selectionArgs, groupBy, null, orderBy
        );

        if (ret == null) {
            infoLog("ChatProvider.query: failed");
        } else {
            // The cursor observes only the URL it was queried with and its descendants, so writes
            // that notify other URIs do not refresh it.
            ret.setNotificationUri(getContext()
                    .getContentResolver(), url);
        }

        return ret;
    }

    /**
     * Every match code except the two item-less upsert cases writes only matching rows; afterwards
     * observers of the requested URL are notified even when nothing changed.
     */
    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        int count = 0;
        // Stays 0 except for message item URIs, where it holds the parsed segment; it is used only
        // in the log line.
        long rowId = 0;
        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (match) {
            case MESSAGES:
                count = db.update(TABLE_CHATS_NAME, values, where,
                        whereArgs);
                break;
            case MESSAGE_ID:
                String segment = url.getPathSegments().get(1);
                // The matcher guarantees digits, but a segment longer than a long can hold makes
                // parseLong throw NumberFormatException.
                rowId = Long.parseLong(segment);
                // The caller's where and whereArgs are ignored here; only pid equal to the segment
                // is updated.
                count = db.update(TABLE_CHATS_NAME,
                        values, ChatConstants.PACKET_ID
                                + "=" + rowId, null);
                break;
            case ROSTER:
                count = db.update(TABLE_ROSTER_NAME, values,
                        where, whereArgs);
                // Upsert: when the where clause matches no row, the values are inserted as a new
                // row; the insert result is not checked and the returned count stays 0.
                if (count == 0) {
                    db.insert(TABLE_ROSTER_NAME, null, values);
                }
                break;
            case EVENT:
                count = db.update(TABLE_EVENT_NAME, values,
                        where, whereArgs);
                // Same upsert as the roster case, so an update on the event URI can create an
                // event row.
                if (count == 0) {
                    db.insert(TABLE_EVENT_NAME, null, values);
                }
                break;
            default:
                // Event item URIs and newchatsevent are not updatable and end here.
                throw new UnsupportedOperationException(
                        "Cannot update URL: " + url
                );
        }

        infoLog("*** notifyChange() rowId: "
                + rowId + " url " + url);

        // Notifies the URL as given rather than per changed row; cursors registered on that URL or
        // a parent re-query.
        getContext().getContentResolver().notifyChange(
                url, null
        );
        return count;
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        int count;
        SQLiteDatabase db = mOpenHelper
                .getWritableDatabase();
        switch (URI_MATCHER.match(url)) {
            case MESSAGES:
                count = db.delete(TABLE_CHATS_NAME, where,
                        whereArgs);
                break;
            case MESSAGE_ID:
                String segment = url.getPathSegments().get(1);
                // The item id is combined with any caller filter; chats/7 with where "read=0"
                // becomes "_id=7 AND (read=0)".
                if (TextUtils.isEmpty(where)) {
                    where = ChatConstants._ID
                            + "=" + segment;
                } else {
                    where = ChatConstants._ID
                            + "=" + segment + " AND (" + where + ")";
                }
                count = db.delete(TABLE_CHATS_NAME, where,
                        whereArgs);
                break;
            case ROSTER:
                count = db.delete(TABLE_ROSTER_NAME, where,
                        whereArgs);
                break;
            case EVENT:
                count = db.delete(TABLE_EVENT_NAME, where,
                        whereArgs);
                break;
            default:
                // Event item URIs and newchatsevent cannot be deleted through and throw here.
                throw new IllegalArgumentException(
                        "Cannot delete from URL: " + url
                );
        }

        // Runs even when count is 0, so observers are notified of deletes that removed nothing.
        getContext().getContentResolver().notifyChange(
                url, null
        );
        return count;
    }

    /**
     * Maps each match code to the MIME string declared in the constants classes; unmatched URIs
     * throw.
     */
    @Override
    public String getType(Uri url) {
        int match = URI_MATCHER.match(url);
        switch (match) {
            case MESSAGES:
                return ChatConstants.CONTENT_TYPE;
            case MESSAGE_ID:
                return ChatConstants.CONTENT_ITEM_TYPE;
            case ROSTER:
                return RosterConstants.ROSTER_TYPE;
            case EVENT:
                return EventConstants.EVENT_TYPE;
            case EVENT_ID:
                return EventConstants.EVENT_ITEM_TYPE;
            case NEW_CHATS_EVENT:
                return EventConstants.NEW_CHAT_EVENT_TYPE;
            default:
                throw new IllegalArgumentException(
                        "Unknown URL"
                );
        }
    }

    /**
     * Accepts only the chats and event table URIs; each branch copies the values, checks required
     * columns, inserts, and returns the item URI for the new row id.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        ContentValues values;
        long rowId;

        // Validate the requested uri
        if (URI_MATCHER.match(url) != MESSAGES) {
            // Reached only when the URI is not the chats URI; any code other than EVENT, including
            // item URIs, is rejected.
            if (URI_MATCHER.match(url) != EVENT) {
                throw new IllegalArgumentException(
                        "Cannot insert into URL: " + url
                );
            }
        }

        if(URI_MATCHER.match(url) == MESSAGES) {
            if (initialValues != null) {
                // Copies the caller's values, so the caller's object is never modified here; null
                // input becomes an empty set that then fails the required-column check.
                values = new ContentValues(initialValues);
            } else {
                values = new ContentValues();
            }

            // Make sure required values are populated
            for (String columnName : ChatConstants.getRequiredColumns()) {
                // With date missing, for example, this throws "Missing column: date" before the
                // database is opened.
                if (values.containsKey(columnName) == false) {
                    throw new IllegalArgumentException(
                            "Missing column: " + columnName
                    );
                }
            }

            SQLiteDatabase db = mOpenHelper
                    .getWritableDatabase();

            // The second argument only matters for an empty value set, which the required-column
            // check already excludes. SQLite returns -1 on failure, turned into an SQLException
            // below.
            rowId = db.insert(TABLE_CHATS_NAME, ChatConstants.DATE, values);
            if (rowId < 0) {
                throw new SQLException(
                        "Failed to insert row into " + url
                );
            }

            // query and update read the trailing number of this URI as a pid value, while delete
            // reads it as _ID.
            Uri noteUri = ContentUris.withAppendedId(CONTENT_URI,
                    rowId);
            // Observers of CONTENT_URI are notified as well, since this item URI is one of its
            // descendants.
            getContext().getContentResolver().notifyChange(
                    noteUri, null
            );
            return noteUri;
        }else {
            if (initialValues != null) {
                values = new ContentValues(initialValues);
            } else {
                values = new ContentValues();
            }

            // Make sure required values are populated
            for (String columnName : EventConstants.getRequiredColumns()) {
                if (values.containsKey(columnName) == false) {
                    throw new IllegalArgumentException(
                            "Missing column: " + columnName
                    );
                }
            }

            SQLiteDatabase db = mOpenHelper
                    .getWritableDatabase();

            // Event rows need only event_id; the new row's id is appended to EVENT_URI, whose item
            // form query filters by event_id.
            rowId = db.insert(TABLE_EVENT_NAME, EventConstants.EVENT_ID, values);
            if (rowId < 0) {
                throw new SQLException(
                        "Failed to insert row into " + url
                );
            }

            Uri noteUri = ContentUris.withAppendedId(EVENT_URI,
                    rowId);
            getContext().getContentResolver().notifyChange(
                    noteUri, null
            );
            return noteUri;
        }

    }

    /**
     * Routes provider messages through the app logger under TAG.
     */
    private static void infoLog(String msg) {
        LogUtil.i(TAG, msg);
    }

    /**
     * Converts one SDK message into chats column values and inserts it through the resolver, so
     * the provider's insert validation and change notification apply.
     */
    public static void addChatMessageToDB(ContentResolver cResolver, EMMessage msg) {
        ContentValues values = new ContentValues();
        // A null message id never equals the stored string, so such messages are always saved.
        if(lastSavedMsgId.equals(msg.getMsgId())) {
            return;
        }
        // The id is recorded before the row is built, so if a later step throws, calling again
        // with the same message returns early without saving it.
        lastSavedMsgId = msg.getMsgId();
        // Only text messages fill this; other types store an empty string, which still satisfies
        // the required message column.
        String message = "";
        JSONObject dataObj = new JSONObject();
        try {
            // Each case copies that body type's fields into the JSON data column. putOpt skips
            // null values, so missing fields are absent and later read back by optString as empty
            // strings.
            switch (msg.getType()) {
                case TXT:
                    EMTextMessageBody txtmbody = (EMTextMessageBody) msg.getBody();
                    dataObj.putOpt("txt", txtmbody.getMessage());
                    dataObj.putOpt("type", msg.getType());

                    // These attributes default to "" when absent and are restored as attributes by
                    // getEMMessageObject.
                    dataObj.putOpt("executor_id", msg.getStringAttribute("executor_id",""));
                    dataObj.putOpt("executor_msg", msg.getStringAttribute("executor_msg",""));
                    dataObj.putOpt("executor_nickname", msg.getStringAttribute("executor_nickname",""));
                    dataObj.putOpt("executor_headurl", msg.getStringAttribute("executor_headurl",""));
                    dataObj.putOpt("record_imgurl", msg.getStringAttribute("record_imgurl",""));
                    dataObj.putOpt("record_id", msg.getStringAttribute("record_id",""));
                    dataObj.putOpt("record_text", msg.getStringAttribute("record_text",""));
                    message = txtmbody.getMessage();
                    break;
                case LOCATION:
                    EMLocationMessageBody localmbody = (EMLocationMessageBody) msg.getBody();
                    dataObj.putOpt("address", localmbody.getAddress());
                    // putOpt throws JSONException for a NaN or infinite double, which would skip
                    // every field put after it, including the common ones below.
                    dataObj.putOpt("lat", localmbody.getLatitude());
                    dataObj.putOpt("lng", localmbody.getLongitude());
                    dataObj.putOpt("type", msg.getType());
                    break;
                case FILE:
                    EMNormalFileMessageBody filembody = (EMNormalFileMessageBody) msg.getBody();
                    dataObj.putOpt("filename", filembody.getFileName());
                    dataObj.putOpt("filesize", filembody.getFileSize());

                    dataObj.putOpt("localurl", filembody.getLocalUrl());
                    dataObj.putOpt("remoteurl", filembody.getRemoteUrl());
                    dataObj.putOpt("secret", filembody.getSecret());
                    dataObj.putOpt("type", msg.getType());
                    break;
                case IMAGE:
                    EMImageMessageBody imgmbody = (EMImageMessageBody) msg.getBody();
                    dataObj.putOpt("filename", imgmbody.getFileName());

                    dataObj.putOpt("localurl", imgmbody.getLocalUrl());
                    dataObj.putOpt("remoteurl", imgmbody.getRemoteUrl());
                    dataObj.putOpt("secret", imgmbody.getSecret());

                    dataObj.putOpt("height", imgmbody.getHeight());
                    dataObj.putOpt("width", imgmbody.getWidth());
                    dataObj.putOpt("thumbnailsecret", imgmbody.getThumbnailSecret());
                    dataObj.putOpt("thumbnailurl", imgmbody.getThumbnailUrl());
                    dataObj.putOpt("type", msg.getType());
                    break;
                case VOICE:
                    EMVoiceMessageBody voicembody = (EMVoiceMessageBody) msg.getBody();
                    dataObj.putOpt("filename", voicembody.getFileName());

                    dataObj.putOpt("localurl", voicembody.getLocalUrl());
                    dataObj.putOpt("remoteurl", voicembody.getRemoteUrl());
                    dataObj.putOpt("secret", voicembody.getSecret());
                    dataObj.putOpt("length", voicembody.getLength());
                    dataObj.putOpt("type", msg.getType());
                    break;
                case VIDEO:
                    EMVideoMessageBody videombody = (EMVideoMessageBody) msg.getBody();
                    dataObj.putOpt("filename", videombody.getFileName());

                    dataObj.putOpt("localurl", videombody.getLocalUrl());
                    dataObj.putOpt("remoteurl", videombody.getRemoteUrl());
                    dataObj.putOpt("secret", videombody.getSecret());
                    dataObj.putOpt("localthumb", videombody.getLocalThumb());
                    dataObj.putOpt("localurl", videombody.getLocalUrl());
                    dataObj.putOpt("thumbnailsecret", videombody.getThumbnailSecret());
                    dataObj.putOpt("thumbnailurl", videombody.getThumbnailUrl());
                    dataObj.putOpt("videofilelength", videombody.getVideoFileLength());
                    dataObj.putOpt("type", msg.getType());
                    break;
                // Other message types get no body fields; the data column then carries only the
                // common attributes added next.
                default:
                    break;
            }
            // Added for every type. The HEADPIC attribute is saved under the key headpic.
            dataObj.putOpt("consulter", msg.getStringAttribute("consulter",""));
            dataObj.putOpt("headpic", msg.getStringAttribute("HEADPIC",""));
            dataObj.putOpt("servicerImAc", msg.getStringAttribute("cust_im_accunt",""));

            dataObj.putOpt("biz_serv_id", msg.getStringAttribute("biz_serv_id",""));
        } catch (JSONException e) {
            LogUtil.e("ChatProvider - addChatMessageToDB", e.getMessage());
        }

        // Stores the enum name, matching the RECEIVE comparison in the newchatsevent join and the
        // Direct.valueOf call in getEMMessageObject.
        values.put(ChatConstants.DIRECT, msg.direct().toString());
        values.put(ChatConstants.FROM, msg.getFrom());
        values.put(ChatConstants.TO, msg.getTo());
        values.put(ChatConstants.MESSAGE, message);
        values.put(ChatConstants.TYPE, msg.getType().toString());
        values.put(ChatConstants.CONSULTER, msg.getStringAttribute("consulter",""));
        values.put(ChatConstants.DATA, dataObj.toString());

        values.put(ChatConstants.MERCHANT_ID, msg.getStringAttribute("merchant_id",""));

        // Messages without a type attribute get "-1", the only action_type the newchatsevent join
        // attaches to events.
        String action_type = msg.getStringAttribute("type","-1");

        values.put(ChatConstants.ACTION_TYPE, action_type);

        // A non-numeric type attribute makes parseInt throw NumberFormatException here, so nothing
        // is inserted.
        int _action_type = Integer.parseInt(action_type);
        // these action types are stored as already read
        switch (_action_type){
            // For example, an attribute of "5" stores read = 1 (DS_SENT_OR_READ), while "201"
            // stores 0 (DS_NEW) until markNewCircleMsgAsRead clears it.
            case 0:
            case 3:
            case 5:
            case 6:
            case 105:
                values.put("read", 1);
                break;
            default:
                values.put("read", 0);
        }

        // The message time fills the required date column; the newchatsevent query sorts on it.
        values.put(ChatConstants.DATE, msg.getMsgTime());
        values.put(ChatConstants.PACKET_ID, msg.getMsgId());
        // The order_id attribute becomes event_id, the key that links this row to the event table
        // in the joined query.
        String evtId = msg.getStringAttribute("order_id","");
        values.put(ChatConstants.EVENT_ID, evtId);
        values.put(ChatConstants.SER_EVENT_ID, msg.getStringAttribute("biz_serv_id",""));

        cResolver.insert(ChatProvider.CONTENT_URI, values);
    }

    /**
     * The actionType argument is used as the whole selection clause, not only as an action type
     * value.
     */
    @NonNull
    private static List<EMMessage> getMsg(ContentResolver cResolver, String actionType) {
        return getMsg(cResolver, actionType, null);
    }

    @NonNull
    private static List<EMMessage> getMsg(ContentResolver cResolver, String actionType, String orderBy) {
        return getMsg(cResolver, actionType, null, orderBy);
    }

    /**
     * Queries the chats URI with the given selection, arguments and order, then converts each row
     * with getEMMessageObject; null or empty cursors yield an empty list.
     */
    @NonNull
    private static List<EMMessage> getMsg(ContentResolver cResolver, String actionType, String[] selectionArgs, String orderBy) {
        // The projection must include every column getEMMessageObject reads.
        String [] from = new String[]{ChatConstants._ID,
                ChatConstants.DATE,
                ChatProvider.ChatConstants.DIRECT,
                ChatProvider.ChatConstants.DATA,
                ChatProvider.ChatConstants.MERCHANT_ID,
                ChatProvider.ChatConstants.TYPE,
                ChatProvider.ChatConstants.TYPE,
                ChatProvider.ChatConstants.PACKET_ID,
                ChatProvider.ChatConstants.FROM,
                ChatProvider.ChatConstants.ACTION_TYPE,
                ChatProvider.ChatConstants.TO,
                ChatProvider.ChatConstants.MESSAGE,
                ChatProvider.ChatConstants.DELIVERY_STATUS,
                ChatProvider.ChatConstants.EVENT_ID,
                ChatProvider.ChatConstants.SER_EVENT_ID
        };

        Cursor cursor = cResolver.
                query(ChatProvider.CONTENT_URI,
                        from, actionType,
                        selectionArgs, orderBy);

        List<EMMessage> list = new ArrayList<>();

        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    EMMessage message = ChatProvider.getEMMessageObject(cursor);
                    list.add(message);
                } while (cursor.moveToNext());
            }
            // The cursor is closed once all rows are converted; the returned messages hold no
            // reference to it.
            cursor.close();
        }
        return list;
    }

    /**
     * Rebuilds an SDK message from the current cursor row. The cursor must be positioned on a row
     * and contain every column read below, which getMsg's projection guarantees.
     */
    @NonNull
    public static EMMessage getEMMessageObject(Cursor cursor) {
        long time = cursor.getLong(cursor.getColumnIndex(ChatProvider.ChatConstants.DATE));
        int id = cursor.getInt(cursor.getColumnIndex(ChatProvider.ChatConstants._ID));
        String message = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.MESSAGE));
        String type = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.TYPE));
        String from = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.FROM));
        String to = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.TO));
        String pid = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.PACKET_ID));
        String data = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.DATA));
        String merchant_id = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.MERCHANT_ID));
        String event_id = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.EVENT_ID));
        String direct = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.DIRECT));
        String action_type = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.ACTION_TYPE));

        String serEventId = cursor.getString(cursor.getColumnIndex(ChatProvider.ChatConstants.SER_EVENT_ID));

        // valueOf throws IllegalArgumentException when the stored type is not an EMMessage.Type
        // name; the send direction it creates is replaced by the stored direction below.
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.valueOf(type));
        msg.setMsgId(pid);
        msg.setMsgTime(time);
        msg.setFrom(from);
        msg.setTo(to);
        msg.setDirection(EMMessage.Direct.valueOf(direct));
        // The action type returns under the same attribute name it was read from in
        // addChatMessageToDB, as a string.
        msg.setAttribute("type", action_type);

        msg.setAttribute("biz_serv_id", serEventId);
        // Every restored message is marked SUCCESS, whatever its stored read state.
        msg.setStatus(EMMessage.Status.SUCCESS);
        try {
            // Unparseable data is logged and the message is returned without a body.
            JSONObject tempObj = new JSONObject(data);
            switch (EMMessage.Type.valueOf(type)) {
                case TXT:
                    // optString yields "" for a missing key, so a text message saved without txt
                    // gets an empty body.
                    EMTextMessageBody txtmbody = new EMTextMessageBody(tempObj.optString("txt"));
                    msg.addBody(txtmbody);
                    msg.setAttribute("msgtype", tempObj.optString("msgtype"));
                    msg.setAttribute("executor_id", tempObj.optString("executor_id"));
                    msg.setAttribute("executor_msg", tempObj.optString("executor_msg"));
                    msg.setAttribute("executor_nickname", tempObj.optString("executor_nickname"));
                    msg.setAttribute("executor_headurl", tempObj.optString("executor_headurl"));

                    msg.setAttribute("record_imgurl", tempObj.optString("record_imgurl"));
                    msg.setAttribute("record_id", tempObj.optString("record_id"));
                    msg.setAttribute("record_text", tempObj.optString("record_text"));
                    break;
                case LOCATION:
                    // optDouble yields NaN for a missing lat or lng.
                    EMLocationMessageBody loaclmbody = new EMLocationMessageBody(tempObj.optString("address"), tempObj.optDouble("lat"), tempObj.optDouble("lng"));
                    msg.addBody(loaclmbody);
                    break;
                case FILE:
                    EMNormalFileMessageBody filembody = new EMNormalFileMessageBody();
                    filembody.setFileName(tempObj.optString("filename"));

                    filembody.setLocalUrl(tempObj.optString("localurl"));
                    filembody.setRemoteUrl(tempObj.optString("remoteurl"));
                    filembody.setSecret(tempObj.optString("secret"));

                    msg.addBody(filembody);
                    break;
                case IMAGE:
                    // The body is built from the file path stored as localurl; an empty path
                    // yields a File with an empty name.
                    EMImageMessageBody imgmbody = new EMImageMessageBody(new File(tempObj.optString("localurl")));
                    imgmbody.setFileName(tempObj.optString("filename"));

                    imgmbody.setLocalUrl(tempObj.optString("localurl"));
                    imgmbody.setRemoteUrl(tempObj.optString("remoteurl"));
                    imgmbody.setSecret(tempObj.optString("secret"));

                    imgmbody.setThumbnailSecret(tempObj.optString("thumbnailsecret"));
                    imgmbody.setThumbnailUrl(tempObj.optString("thumbnailurl"));

                    msg.addBody(imgmbody);
                    break;
                case VOICE:
                    // The body is created with a length of 0; the stored length key is not read.
                    EMVoiceMessageBody voicembody = new EMVoiceMessageBody(new File(tempObj.optString("localurl")),0);
                    voicembody.setFileName(tempObj.optString("filename"));

                    voicembody.setLocalUrl(tempObj.optString("localurl"));
                    voicembody.setRemoteUrl(tempObj.optString("remoteurl"));
                    voicembody.setSecret(tempObj.optString("secret"));
                    msg.addBody(voicembody);
                    break;
                case VIDEO:
                    EMVideoMessageBody videombody = new EMVideoMessageBody();
                    videombody.setFileName(tempObj.optString("filename"));

                    videombody.setLocalUrl(tempObj.optString("localurl"));
                    videombody.setRemoteUrl(tempObj.optString("remoteurl"));
                    videombody.setSecret(tempObj.optString("secret"));

                    videombody.setLocalThumb(tempObj.optString("localthumb"));

                    videombody.setLocalUrl(tempObj.optString("localurl"));

                    videombody.setThumbnailSecret(tempObj.optString("thumbnailsecret"));
                    videombody.setThumbnailUrl(tempObj.optString("thumbnailurl"));

                    videombody.setVideoFileLength(tempObj.optLong("videofilelength"));

                    msg.addBody(videombody);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e("ChatAdapter - getItem", e.getMessage());
        }
        return msg;
    }

    /**
     * Sets every DS_NEW row to DS_SENT_OR_READ; going through the resolver notifies CONTENT_URI
     * observers.
     */
    public static void markAllMsgAsRead(ContentResolver cResolver) {
        ContentValues values = new ContentValues();
        values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatProvider.ChatConstants.DS_SENT_OR_READ);
        cResolver.update(ChatProvider.CONTENT_URI, values,
                ChatProvider.ChatConstants.DELIVERY_STATUS + " = '" + ChatProvider.ChatConstants.DS_NEW + "'", null);
    }

    /**
     * Only rows whose action_type is '201' and are still DS_NEW are marked read.
     */
    public static void markNewCircleMsgAsRead(ContentResolver cResolver) {
        ContentValues values = new ContentValues();
        values.put(ChatProvider.ChatConstants.DELIVERY_STATUS, ChatProvider.ChatConstants.DS_SENT_OR_READ);
        cResolver.update(ChatProvider.CONTENT_URI, values,
                ChatProvider.ChatConstants.ACTION_TYPE + "=" + "" + "\'201\'" + "" + " and " + ChatProvider.ChatConstants.DELIVERY_STATUS + " = " + ChatProvider.ChatConstants.DS_NEW, null);
    }

    /**
     * Picks the newest unread row with action_type 202 or 203 by _ID; "limit 1" rides in the order
     * string, so the SQL ends with ORDER BY _id desc limit 1. Returns null when none exist.
     */
    public static EMMessage getLastCircleMsg(Context context) {
        List<EMMessage> circleMsg = getMsg(context.getContentResolver(), "(" + ChatConstants.ACTION_TYPE + "=" + "'202' or " + ChatConstants.ACTION_TYPE + "='203'" + ")" + " and " + ChatConstants.DELIVERY_STATUS + " = " + ChatConstants.DS_NEW, ChatProvider.ChatConstants._ID + " desc limit 1");
        if(circleMsg != null && !circleMsg.isEmpty())
            return circleMsg.get(0);
        else
            return null;
    }

    /**
     * Newest row whose merchant_id equals the argument, bound as a parameter; a null argument
     * becomes the text "null" through String.valueOf and matches only rows storing that text.
     */
    public static EMMessage getLastMerchantMsg(Context context, String merchant_id) {
        List<EMMessage> circleMsg = getMsg(context.getContentResolver(), ChatConstants.MERCHANT_ID + " = ?", new String[]{String.valueOf(merchant_id)}, ChatProvider.ChatConstants._ID + " desc limit 1");
        if(circleMsg != null && !circleMsg.isEmpty())
            return circleMsg.get(0);
        else
            return null;
    }

    /**
     * Matches the first argument against the biz_serv_id column and the second against
     * action_type, both bound as parameters; with no order given, rows come in the database's
     * default order.
     */
    public static List<EMMessage> getAdminMerchantMsg(Context context, String merchant_id, String action_type) {
        List<EMMessage> emMessages = getMsg(context.getContentResolver(), ChatConstants.SER_EVENT_ID + " = ? and " + ChatConstants.ACTION_TYPE + " = ?", new String[]{String.valueOf(merchant_id), String.valueOf(action_type)}, null);
        return emMessages;
    }
}
