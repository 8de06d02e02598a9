/*
 * Generic base for table helpers, where each subclass names its table, lists its columns and gives
 * the class that rows map to. insert builds a positional INSERT over the full column list, and
 * query turns each cursor row into a JSON object keyed by column name, which Gson then maps onto
 * the data class. The column list is copied once in the constructor and shared by both paths, so
 * inserts and reads always use the same names and order.
 */
package com.elterel.student.db.datautil;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elterel.student.db.BaseSQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据存取基类, 基层会负责与数据库相关的操作, 包括需要实例化的类信息返回
 */
public abstract class AbsDataUtil<T> extends BaseSQLite {
    private List<String> columns = new ArrayList<>();

    public AbsDataUtil() {
        // getColumns runs here, before the subclass constructor body, so a subclass must build the
        // list without using its own instance fields.
        this.columns.addAll(getColumns());
    }

    /**
     * 返回查询结果要实例化的数据类型
     */
    protected abstract Class<?> getDataClass();

    /**
     * 返回表名
     */
    public abstract String getTabName();

    /**
     * 返回表名字段
     */
    public abstract List<String> getColumns();

    /**
     * 通过逻辑删除
     *
     * @param sql
     */
    protected void delete(String sql) {
        getDatabase().execSQL(sql);
    }

    /**
     * 查找所有
     */
    public List<Object> queryAll() {
        return query("select * from " + getTabName());
    }

    /**
     * 通过逻辑插入实体数据
     */
    protected void insert(Object[] ags) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ");
        sql.append(getTabName());
        sql.append("(");
        sql.append(columns.get(0));
        // The i = 1 start pairs with the separate append of column 0, so commas go only between
        // names; for the eight city columns this gives "insert into city(type,areacode,...,flag)".
        for (int i = 1, j = columns.size(); i < j; i++) {
            sql.append(",");
            sql.append(columns.get(i));
        }
        sql.append(") values(");
        sql.append("?");
        // One "?" per column, so the ags values bind by position and must follow the order of
        // getColumns.
        for (int i = 1, j = columns.size(); i < j; i++) {
            sql.append(",?");
        }
        sql.append(")");

        getDatabase().execSQL(sql.toString(), ags);
    }

    /**
     * 通过逻辑查询数据, selectionArgs 绑定到 sql 中的 ? 占位符
     */
    protected List<Object> query(String sql, String... selectionArgs) {
        List<Object> data = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, selectionArgs);
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            JsonObject jsonObj = new JsonObject();
            for (String colName : columns) {
                // Each value is read as a string; a NULL column gives null, which addProperty
                // stores as JSON null, so Gson leaves that field at its default.
                jsonObj.addProperty(colName, cursor.getString(cursor.getColumnIndex(colName)));
            }
            // getDataClass is asked again for each row, so a subclass that keeps the type in a
            // field must set it before calling query.
            Object obj = gson.fromJson(jsonObj.toString(), getDataClass());
            data.add(obj);
        }

        cursor.close();
        return data;
    }

}
