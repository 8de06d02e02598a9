/*
 * Holds SQL selection fragments and a column list for a chats table as string constants, with no
 * state or behaviour of their own. Some fragments build in the string form of
 * EMMessage.Direct.RECEIVE. Others carry a %s placeholder or end in an open comparison, so callers
 * must finish them with String.format or by appending a value before they are valid clauses.
 */
package com.elterel.student.db;

import com.hyphenate.chat.EMMessage;

/**
 * Every member is a public static final String or String array, so the constants are used directly
 * and never through an instance.
 */
public class SqlStr {

    /**
     * Column names for a projection over the chats table, covering the row id, time, direction,
     * payload, merchant and type fields, sender and receiver ids, the read flag and the event and
     * service ids.
     */
    public static final String PROJECTION_FROM[] = {"_id", "date",
            "direct", "data",
            "merchant_id", "type",
            "type", "pid",
            "from_jid", "action_type",
            "to_jid", "message", "read",
            "event_id", "biz_serv_id"};
    /**
     * 单聊列表显示
     */
    public static final String SELECTION_CHAT = " ( merchant_id='' or merchant_id is null)"
            + " and action_type!='202'"
            + " and action_type!='201'"
            + " and action_type!='203'";
    /**
     * 获取单聊列表
     */
    public static final String SELECTION_CHAT_LAST = " date in (select max(date) from chats where direct= '"
            + EMMessage.Direct.RECEIVE
            + "' and "
            + " ( merchant_id='' or merchant_id is null)"
            + " and action_type!='202'"
            + " and action_type!='201'"
            + " and action_type!='203')";
    /**
     * direct = RECEIVE AND read = 0
     */
    public static final String SELECTION_NO_READ = "direct = '"
            + EMMessage.Direct.RECEIVE + "'" + " AND read = 0";
    /**
     * direct = RECEIVE AND read = 0 AND event_id=
     */
    public static final String SELECTION_NO_READ_BY_ORDERID = "direct = '"
            + EMMessage.Direct.RECEIVE + "'" + " AND read = 0" +
            " AND event_id= ";
    /**
     * 单聊历史信息
     */
    public static final String SELECTION_CHAT_HISTORY = "event_id='%s'";

    /**
     * Needs String.format before use: for example String.format(SELECTION_CHAT_DIRECTION, "m1")
     * gives "merchant_id='m1'".
     */
    public static final String SELECTION_CHAT_DIRECTION = "merchant_id"
            + "='%s'";

    /**
     * The opposite of the merchant test in SELECTION_CHAT: it matches rows whose merchant_id is
     * neither null nor empty.
     */
    public static final String SELECTION_CHAT_DIRECTION_All = "merchant_id"
            + " is not null" + " and merchant_id != ''";
    /**
     * 圈聊列表
     */
    public static final String SELECTION_CHAT_OF_CIRCLE = "(action_type='202'"
            + " or action_type='203')"
            + " and read = 0";
    /**
     * 圈聊列表(新)
     */
    public static final String SELECTION_CHAT_OF_CIRCLE_NEW = "(action_type='202'"
            + " or action_type='201'"
            + " or action_type='203')"
            + " and read = 0";
    /**
     * 圈聊列表(新)
     */
    public static final String SELECTION_CHAT_OF_CIRCLE_NEW_ONLY = "action_type='201'"
            + " and read = 0";
    /**
     * 设为已读
     */
    public static final String SELECTION_MARK_AS_READ = "event_id = '%s' and "
            + "read"
            + " = '0'";
    /**
     * 设为全部已读
     */
    public static final String SELECTION_MARK_AS_READ_DIRECTION_All = "biz_serv_id"
            + " = '%s' and read"
            + " = '0'";
    /**
     * 设为全部已读
     */
    public static final String SELECTION_MARK_AS_READ_ALL_MSG = "read"
            + " = '0'";

}
