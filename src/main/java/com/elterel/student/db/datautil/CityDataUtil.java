/*
 * Stores area records in the "city" table, tagging each row with a type string that separates the
 * located city, the hot cities and the full city list. Rows come from two area response shapes
 * through the insert overloads, which add values in the column order of getColumns. Reads filter
 * by type, optionally by a substring of the name or phonetic. Each queryData first sets
 * returnClassType, which the inherited query uses as the Gson target, so that field is state
 * shared between a query call and the mapping of its rows.
 */
package com.elterel.student.db.datautil;

import com.elterel.student.meta.resp.QueryAreaResp;
import com.elterel.student.meta.resp.TranAreaResp;

import java.util.ArrayList;
import java.util.List;

public class CityDataUtil extends AbsDataUtil {
    /**
     * These three tags are the values written to and filtered on in the type column.
     */
    public static final String TYPE_LOCATION = "TYPE_LOCATION";// 定位城市
    public static final String TYPE_CITYLIST = "TYPE_CITYLIST";// 城市列表
    public static final String TYPE_HOTCITY = "TYPE_HOTCITY";// 热门城市
    private static CityDataUtil cityDataUtil;
    private String cityType = TYPE_CITYLIST;//默认城市列表
    /**
     * Set by each queryData call and read back through getDataClass while rows are mapped.
     */
    private Class<?> returnClassType;

    /**
     * Creates the single instance on first use and returns the same one afterwards.
     */
    public static CityDataUtil intance() {
        if (cityDataUtil == null) {
            if (cityDataUtil == null) {
                cityDataUtil = new CityDataUtil();
            }
        }
        return cityDataUtil;
    }

    @Override
    public String getTabName() {
        return "city";
    }

    /**
     * The order here is the binding order for every insert overload: type first, then areacode
     * through flag.
     */
    @Override
    public List<String> getColumns() {
        List<String> ret = new ArrayList<>();
        ret.add("type");
        ret.add("areacode");
        ret.add("areaname");
        ret.add("areatype");
        ret.add("parentcode");
        ret.add("officialcode");
        ret.add("phonetic");
        ret.add("flag");
        return ret;
    }

    /**
     * 实例化返回对象
     */
    @Override
    protected Class<?> getDataClass() {
        return returnClassType;
    }

    /**
     * Supplies six values, type through officialcode, with no phonetic or flag.
     */
    public void insert(String type, TranAreaResp.Response_Body responseBody) {
        List<String> data = new ArrayList<>();
        data.add(type);
        data.add(responseBody.getAreacode());
        data.add(responseBody.getAreaname());
        data.add(responseBody.getAreatype());
        data.add(responseBody.getParentcode());
        data.add(responseBody.getOfficialcode());
        insert(data.toArray(new String[data.size()]));
    }

    /**
     * Supplies seven values, type through phonetic, with no flag.
     */
    public void insert(String type, QueryAreaResp.Response_Body.AreaList areaList) {
        List<String> data = new ArrayList<>();
        data.add(type);
        data.add(areaList.getAreacode());
        data.add(areaList.getAreaname());
        data.add(areaList.getAreatype());
        data.add(areaList.getParentcode());
        data.add(areaList.getOfficialcode());
        data.add(areaList.getPhonetic());
        insert(data.toArray(new String[data.size()]));
    }

    /**
     * Supplies eight values, one for each column in getColumns order.
     */
    public void insert(String type, QueryAreaResp.Response_Body.Specailarealist specialArea) {
        List<String> data = new ArrayList<>();
        data.add(type);
        data.add(specialArea.getAreacode());
        data.add(specialArea.getAreaname());
        data.add(specialArea.getAreatype());
        data.add(specialArea.getParentcode());
        data.add(specialArea.getOfficialcode());
        data.add(specialArea.getPhonetic());
        data.add(specialArea.getFlag());
        insert(data.toArray(new String[data.size()]));
    }

    /**
     * Adds a TYPE_LOCATION row; nothing here removes earlier located rows, which stay until
     * deleteAll(TYPE_LOCATION) runs.
     */
    public void saveCurrentCity(QueryAreaResp.Response_Body.Specailarealist specialArea) {
        insert(TYPE_LOCATION, specialArea);
    }

    public void saveSpecailarealist(List<QueryAreaResp.Response_Body.Specailarealist> specailarealists) {
        // An empty list returns at once; a null list throws on isEmpty.
        if (specailarealists.isEmpty()) {
            return;
        }
        for (QueryAreaResp.Response_Body.Specailarealist specailarealist : specailarealists) {
            insert(TYPE_HOTCITY, specailarealist);
        }
    }

    public void saveAreaList(List<QueryAreaResp.Response_Body.AreaList> areaLists) {
        for (QueryAreaResp.Response_Body.AreaList areaList : areaLists) {
            insert(TYPE_CITYLIST, areaList);
        }
    }

    public List queryData(String type, String key, Class<?> returnClassType) {
        this.returnClassType = returnClassType;
        // The key is wrapped for a substring match: key "bei" gives "%bei%", which matches when
        // either areaname or phonetic contains "bei". The type is bound to the first ? and the
        // pattern to both of the others.
        String pattern = "%" + key + "%";
        return query("select * from " + getTabName() + " where type=? and " +
                "(areaname like ? or phonetic like ?)", type, pattern, pattern);
    }

    public List queryData(String type, Class<?> returnClassType) {
        this.returnClassType = returnClassType;
        // Returns every row of the given type, for example all TYPE_HOTCITY rows, each mapped to
        // returnClassType.
        return query("select * from " + getTabName() + " where type=?", type);
    }

    public void deleteAll(String type) {
        // Deletes only the rows whose type tag equals the bound value, leaving the other tags in
        // place.
        getDatabase().execSQL("delete from " + getTabName() + " where type=?", new Object[]{type});
    }
}
