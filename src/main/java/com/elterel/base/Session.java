/*
 * Keeps per-login values in static fields, each one backed by SysSharePres so it survives a
 * restart. Setters write to both memory and the store. Getters return the in-memory value when it
 * is non-empty and otherwise read the stored key. The dictionary item list and the latest-version
 * status live in memory only.
 */
package com.elterel.base;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;

import java.util.ArrayList;
import java.util.List;

/**
 * 放置session数据
 */
public class Session {

	private static List<Dictitem> dictitem = new ArrayList<Dictitem>();
	/**
	 * @Fields isLastestVersion 是否为最新版
	 */
	private static boolean isLastestVersion = true;
	private static String lastestVersionName;

	private static String sessionImei;//需持久化了
	private static String sessionUserid;//需持久化了
	private static String sessionToken;//需持久化了
	private static String sessionServnum;//需持久化了
	
	public static String getSessionImei() {
		// An empty in-memory value, as after a restart or clearSystemInfo, sends the read to the
		// stored key; the other three getters follow the same pattern.
		if(StringUtil.isEmpty(sessionImei))
		 return SysSharePres.getInstance().getString("sp_code_imei");
		else
		 return sessionImei;
	}

	public static void setSessionImei(String sessionImei) {
		Session.sessionImei = sessionImei;
		SysSharePres.getInstance().putString("sp_code_imei", sessionImei);
	}
	

	public static String getSessionUserid() {
		if(StringUtil.isEmpty(sessionUserid))
		 return SysSharePres.getInstance().getString("sp_code_userid");
		else
		 return sessionUserid;
	}

	public static void setSessionUserid(String sessionUserid) {
		Session.sessionUserid = sessionUserid;
		SysSharePres.getInstance().putString("sp_code_userid", sessionUserid);
	}

	public static String getSessionToken() {
		if(StringUtil.isEmpty(sessionToken))
		 return SysSharePres.getInstance().getString("sp_code_token");
		else
		 return sessionToken;
	}

	public static void setSessionToken(String sessionToken) {
		Session.sessionToken = sessionToken;
		SysSharePres.getInstance().putString("sp_code_token", sessionToken);
	}
	
	public static String getSessionServnum() {
		if(StringUtil.isEmpty(sessionServnum))
		 return SysSharePres.getInstance().getString("sp_code_servnum");
		else
		 return sessionServnum;
	}

	public static void setSessionServnum(String sessionServnum) {
		Session.sessionServnum = sessionServnum;
		SysSharePres.getInstance().putString("sp_code_servnum", sessionServnum);
	}
	public static List<Dictitem> getDictitem() {
		
		// Returns the shared list itself, so any caller's changes, including clear(), are seen by
		// every reader.
		return dictitem;
	}

	public static void setDictitem(List<Dictitem> dictitem) {
		// Appends rather than replaces: two calls with the same three-item list leave six entries.
		Session.dictitem.addAll(dictitem);
	}

	public static void clearSystemInfo(){
		// Clears the user id, token and service number, but leaves the IMEI in place.
		setSessionUserid("");
		setSessionToken("");
		setSessionServnum("");
		getDictitem().clear();
	}
	
	/**
	 * The flag starts true and is not persisted, so each new process reports the latest version
	 * until setLastestVersion changes it.
	 */
	public static boolean isLastestVersion() {
		return isLastestVersion;
	}

	public static void setLastestVersion(boolean isLastestVersion) {
		Session.isLastestVersion = isLastestVersion;
	}

	public static String getLastestVersionName() {
		return lastestVersionName;
	}

	public static void setLastestVersionName(String lastestVersionName) {
		Session.lastestVersionName = lastestVersionName;
	}
	
	
}
