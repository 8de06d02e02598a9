/*
 * Keeps the logged-in user profile in the user table and that user's children in user_baby.
 * saveUser and saveBabys each delete all existing rows before inserting, so each save replaces the
 * stored set. saveUser also puts the user into AppSession, and saveBabys stamps each child with
 * AppSession's user id before it is stored. Reads map columns back onto the response classes by
 * name. Single-field or partial changes go through ContentValues updates matched on userid or
 * babyid.
 */
package com.elterel.student.db.datautil;

import android.content.ContentValues;
import android.database.Cursor;

import com.elterel.student.app.AppSession;
import com.elterel.student.db.BaseSQLite;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.UserLoginResp;

import java.util.ArrayList;
import java.util.List;

public class UserDataUtil extends BaseSQLite {

    private static UserDataUtil userDB;

    /**
     * Lazily creates the one instance and returns it on every later call.
     */
    public static UserDataUtil getUserDB() {
        if (userDB == null) {

            userDB = new UserDataUtil();
        }
        return userDB;
    }

    /**
     * 保存登录用户
     */
    private void insertUser(UserLoginResp.Response_Body user) {

        // Sixteen values bind by position to the sixteen columns below, so the two lists must stay
        // in the same order.
        Object[] ags = new Object[]{user.getUserid(), user.getToken(), user.getServnum(), user.getNickname(),
                user.getHeadid(), user.getHeadurl(), user.getLocation(), user.getLocatname(), user.getAddress(),
                user.getLongitude(), user.getLatitude(), user.getLevel(),
                user.getChildinfo(), user.getMarchantid(), user.getBackurl(), user.getIsadmin()};

        getDatabase().execSQL(
                "insert into user(userid, token,servnum,nickname,headid, headurl, "
                        + "location,locatname,address,longitude,latitude,level,childinfo,marchantid,backurl,isadmin) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                ags);

    }

    public void deleteUserInfo() {
        // Clears the user table of every row whose userid is not -1.
        getDatabase().execSQL("delete from  user where userid != -1");
    }

    /**
     * queryUserList returns null on any exception. On an empty table it returns a one-element list
     * holding null, so this method gives null in both cases, and otherwise returns the single row
     * that was read.
     */
    public UserLoginResp.Response_Body getUserInfo() {
        UserLoginResp.Response_Body userInfo = null;
        List<UserLoginResp.Response_Body> users = queryUserList();
        if (users == null || users.isEmpty()) {
            return null;
        }
        userInfo = users.get(0);
        return userInfo;
    }

    private List<UserLoginResp.Response_Body> queryUserList() {
        try {
            List<UserLoginResp.Response_Body> udlist = new ArrayList<UserLoginResp.Response_Body>();
            // Any exception while opening or reading the cursor, for example a missing column, is
            // caught below and turns the result into null.
            Cursor cursor = getDatabase().rawQuery("select * from  user", null);
            UserLoginResp.Response_Body user = null;
            // user is replaced on each pass and added only after the loop, so with several rows
            // only the last one read is returned.
            while (cursor.moveToNext()) {

                user = new UserLoginResp.Response_Body();
                user.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                user.setToken(cursor.getString(cursor.getColumnIndex("token")));
                user.setServnum(cursor.getString(cursor.getColumnIndex("servnum")));
                user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                user.setHeadid(cursor.getString(cursor.getColumnIndex("headid")));
                user.setHeadurl(cursor.getString(cursor.getColumnIndex("headurl")));
                user.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                user.setLocatname(cursor.getString(cursor.getColumnIndex("locatname")));
                user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                user.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                user.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                user.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                user.setChildinfo(cursor.getString(cursor.getColumnIndex("childinfo")));
                user.setMarchantid(cursor.getString(cursor.getColumnIndex("marchantid")));
                user.setIsadmin(cursor.getString(cursor.getColumnIndex("isadmin")));
                user.setBackurl(cursor.getString(cursor.getColumnIndex("backurl")));

            }
            cursor.close();
            // Always adds exactly one element, which is null when the cursor had no rows.
            udlist.add(user);
            return udlist;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveUser(UserLoginResp.Response_Body user) {
        // The session is set before the table is touched and even when user is null; a null user
        // leaves the table empty.
        AppSession.setUserLoginResp(user);
        deleteUserInfo();
        if (user != null) {
            insertUser(user);
        }
    }

    /**
     * key is used as a column name; for example updateUser("42", "nickname", "newname") sets
     * nickname to "newname" on the row whose userid is "42".
     */
    public void updateUser(String userid, String key, String content) {

        ContentValues cv = new ContentValues();
        cv.put(key, content);
        updateUser(userid, cv);
    }

    public void updateUser(String userid, ContentValues cv) {
        // When no row has that userid, the update changes nothing and raises no error.
        getDatabase().update("user", cv, "userid = ?", new String[]{userid});
    }

    /**
     * Replaces the stored row with the given user by delete then insert, without updating
     * AppSession the way saveUser does.
     */
    public void updateUser(String userid, UserLoginResp.Response_Body user) {

        deleteUserInfo();
        insertUser(user);

    }

    public void saveBabys(ManageChildResp.Response_Body childs) {
        // Runs before the null checks, so a null or empty response still clears all stored
        // children.
        deleteBaby();//去掉之前所有的宝宝信息

        if (childs != null) {
            if (childs.getChild() != null && !childs.getChild().isEmpty()) {
                for (ManageChildResp.Response_Body.Child child : childs.getChild()) {
                    // Changes the caller's Child object: consulterid takes the session user id,
                    // and that value is then stored in the userid column.
                    child.setConsulterid(AppSession.getUserid());
                    insertBaby(child);
                }
            }
        }
    }

    private void insertBaby(ManageChildResp.Response_Body.Child child) {
        // Values bind by position, and several getters map to differently named columns: getId to
        // babyid, getConsulterid to userid, getBreedingstatus to status, getChildsex to sex,
        // getChildname to name and getChildbirth to birth.
        Object[] ags = new Object[]{child.getId(), child.getConsulterid(), child.getHeadpic(), child.getBreedingstatus(),
                child.getExpecteddate(), child.getChildsex(), child.getChildname(),
                child.getChildbirth(), child.getLocation(), child.getAddress(),
                child.getChildinfo(), child.getHeight(), child.getWeight(), child.getMilk()};
        getDatabase().execSQL(
                "insert into user_baby(babyid,userid,headpic,status,expecteddate,sex, name,birth,location,address,childinfo,height,weight,milk) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                ags);

    }

    public void deleteBaby() {
        // Clears the user_baby table of every row whose babyid is not -1.
        getDatabase().execSQL("delete from  user_baby where babyid != -1");
    }

    /**
     * 查询宝宝信息
     */
    public List<ManageChildResp.Response_Body.Child> getUserBabys() {
        List<ManageChildResp.Response_Body.Child> children = queryBabyList();

        return children;
    }

    public ManageChildResp.Response_Body.Child queryBabyInfo(String userid, String babyid) {
        ManageChildResp.Response_Body.Child child = null;
        // Arguments bind in placeholder order, babyid and then userid. The method returns null
        // when no row matches, and the last row read when several do.
        Cursor cursor = getDatabase().rawQuery("select * from  user_baby where babyid = ? and userid = ?",
                new String[]{babyid, userid});
        while (cursor.moveToNext()) {
            child = new ManageChildResp.Response_Body.Child();
            child.setId(cursor.getString(cursor.getColumnIndex("babyid")));
            child.setConsulterid(cursor.getString(cursor.getColumnIndex("userid")));
            child.setHeadpic(cursor.getString(cursor.getColumnIndex("headpic")));
            child.setBreedingstatus(cursor.getString(cursor.getColumnIndex("status")));
            child.setExpecteddate(cursor.getString(cursor.getColumnIndex("expecteddate")));
            child.setChildsex(cursor.getString(cursor.getColumnIndex("sex")));
            child.setChildname(cursor.getString(cursor.getColumnIndex("name")));
            child.setChildbirth(cursor.getString(cursor.getColumnIndex("birth")));
            child.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            child.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            child.setChildinfo(cursor.getString(cursor.getColumnIndex("childinfo")));
            child.setHeight(cursor.getString(cursor.getColumnIndex("height")));
            child.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
            child.setMilk(cursor.getString(cursor.getColumnIndex("milk")));
        }
        cursor.close();
        return child;
    }

    /**
     * Reads every row in user_baby, whatever its userid, using the same column-to-setter mapping
     * as queryBabyInfo.
     */
    private List<ManageChildResp.Response_Body.Child> queryBabyList() {
        List<ManageChildResp.Response_Body.Child> children = new ArrayList<ManageChildResp.Response_Body.Child>();
        ManageChildResp.Response_Body.Child child = null;
        Cursor cursor = getDatabase().rawQuery("select * from  user_baby", null);
        while (cursor.moveToNext()) {
            child = new ManageChildResp.Response_Body.Child();
            child.setId(cursor.getString(cursor.getColumnIndex("babyid")));
            child.setConsulterid(cursor.getString(cursor.getColumnIndex("userid")));
            child.setHeadpic(cursor.getString(cursor.getColumnIndex("headpic")));
            child.setBreedingstatus(cursor.getString(cursor.getColumnIndex("status")));
            child.setExpecteddate(cursor.getString(cursor.getColumnIndex("expecteddate")));
            child.setChildsex(cursor.getString(cursor.getColumnIndex("sex")));
            child.setChildname(cursor.getString(cursor.getColumnIndex("name")));
            child.setChildbirth(cursor.getString(cursor.getColumnIndex("birth")));
            child.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            child.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            child.setChildinfo(cursor.getString(cursor.getColumnIndex("childinfo")));
            child.setHeight(cursor.getString(cursor.getColumnIndex("height")));
            child.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
            child.setMilk(cursor.getString(cursor.getColumnIndex("milk")));
            children.add(child);
        }
        cursor.close();
        return children;
    }

    public void updateBaby(String babyId, ContentValues values) {
        // Matches on babyid alone, so the update applies whichever user the row belongs to.
        getDatabase().update("user_baby", values, "babyid = ?", new String[]{babyId});
    }

}
