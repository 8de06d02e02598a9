/*
 * Keeps dictionary entries (dictcode, dictname, itemcode, itemname, ordernum) in the dictitem
 * table and looks them up by dictcode, by code plus itemcode or by code plus itemname. queryList
 * maps the rows to Dictitem objects and drops later rows that repeat a dictcode-itemcode pair.
 * reloadDictiems sends a full dictionary request through RequestHelper and only forwards the
 * result to the caller's callback; nothing in this class writes that response into the table.
 */
package com.elterel.student.db.datautil;

import android.app.Activity;
import android.database.Cursor;

import com.elterel.base.Dictitem;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.BaseSQLite;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.QueryDictionaryData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictitemDataUtil extends BaseSQLite {

    private static DictitemDataUtil dictitem;

    /**
     * Creates the single instance on first call and returns it after that.
     */
    public static DictitemDataUtil getDictitem() {
        if (dictitem == null) {
            dictitem = new DictitemDataUtil();
        }
        return dictitem;
    }

    /**
     * The five values bind by position to the five listed columns, so the array order must match
     * the column list.
     */
    public void insert(Dictitem dictitem) {

        Object[] ags = new Object[]{dictitem.getDictcode(), dictitem.getDictname(), dictitem.getItemcode(),
                dictitem.getItemname(), dictitem.getOrdernum()};

        getDatabase().execSQL(
                "insert into dictitem(dictcode, dictname,itemcode,itemname,ordernum) values(?,?,?,?,?)", ags);
    }

    private List<Dictitem> queryList(String sql) {
        // The cast picks the varargs overload with a null argument array, so rawQuery runs the SQL
        // with no bound values.
        return queryList(sql, (String[]) null);
    }

    private List<Dictitem> queryList(String sql, String... selectionArgs) {
        List<Dictitem> udlist = new ArrayList<Dictitem>();
        Cursor cursor = getDatabase().rawQuery(sql, selectionArgs);
        Dictitem dictitem = null;
        // Holds the dictcode-itemcode keys already added; contains scans the list, so each row
        // costs time in proportion to the items kept so far.
        List<String> crucialItem = new ArrayList<String>();
        String key = "";
        while (cursor.moveToNext()) {
            dictitem = new Dictitem();
            dictitem.setDictcode(cursor.getString(cursor.getColumnIndex("dictcode")));
            dictitem.setDictname(cursor.getString(cursor.getColumnIndex("dictname")));

            dictitem.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
            dictitem.setItemname(cursor.getString(cursor.getColumnIndex("itemname")));
            dictitem.setOrdernum(cursor.getString(cursor.getColumnIndex("ordernum")));
            // The key joins the two codes with a dash, for example "sex" and "1" give "sex-1". A
            // later row with the same key is skipped, so the first row in cursor order wins.
            key = dictitem.getDictcode() + "-" + dictitem.getItemcode();
            if (!crucialItem.contains(key)) {
                udlist.add(dictitem);
                crucialItem.add(key);
            }
        }
        cursor.close();
        return udlist;
    }

    public void saveDictitems(List<Dictitem> dictitems) {
        for (Dictitem dictitem : dictitems) {
            insert(dictitem);
        }
    }

    /**
     * Removes every row whose dictcode is not -1.
     */
    public void deleteDictiems() {
        getDatabase().execSQL("delete from  dictitem where dictcode != -1");
    }

    public List<Dictitem> getDictiemsByDictcode(String dictcode) {
        List<Dictitem> dictitems = queryList("select * from  dictitem where dictcode = ?", dictcode);
        return dictitems;
    }

    /**
     * Returns "" when no entry matches; otherwise it returns the itemname of the first
     * deduplicated match.
     */
    public String getItemname(String dictcode, String dicitemcode) {
        String dicitemname = "";
        List<Dictitem> dictitems = getDictiemItemname(dictcode, dicitemcode);
        if (dictitems.isEmpty()) {
            return dicitemname;
        } else {
            dicitemname = dictitems.get(0).getItemname();
            return dicitemname;
        }
    }

    public List<Dictitem> getDictiemItemname(String dictcode, String dicitemcode) {
        List<Dictitem> dictitems = queryList(
                "select * from  dictitem where dictcode = ? and itemcode = ?", dictcode, dicitemcode);
        return dictitems;
    }

    /**
     * Reverse lookup: finds the entries of a dictionary whose display name equals the given
     * itemname.
     */
    public List<Dictitem> getDictiemItemcode(String dictcode, String dicitemName) {
        List<Dictitem> dictitems = queryList(
                "select * from  dictitem where dictcode = ? and itemname = ?", dictcode, dicitemName);
        return dictitems;
    }

    /**
     * @param context  当前页面
     * @param callback 回调
     */
    public void reloadDictiems(final Activity context, final QueryDictionaryDataCallback callback) {
        //数据字典版本查询
        QueryDictionaryData input = new QueryDictionaryData();
        input.setQueryflag("1");//1-全量查询
        // The response is passed on untouched; whoever handles the callback must parse it and call
        // deleteDictiems and saveDictitems if the table is to change.
        RequestHelper.getInstance().doRequest(context, input, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The dialog is dismissed only when the Activity is a BaseActivity, and the
                // callback is skipped when null; the failure path below follows the same two
                // steps.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });

    }

}
