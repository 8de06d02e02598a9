/*
 * Keeps the signed-in user's data and the device and alarm settings in static fields, backed by
 * three stores: the user database, SysSharePres, and the session values inherited from Session.
 * The login body sUserTagset is loaded from the user database on demand. Its setters write each
 * change back to the database row of the current user id, and the id, token and service-number
 * setters also update the session copy. The plain string settings return the in-memory field when
 * it is non-empty and otherwise read SysSharePres, boolean getters refresh their field from
 * SysSharePres on each call, and numeric getters read only SysSharePres.
 */
package com.elterel.student.app;

import com.elterel.base.BaseConfig;
import com.elterel.base.Session;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.R;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.meta.resp.UserLoginResp;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 描述：用于存储全局变量；如用户信息等
 */
public class AppSession extends Session {
	/**
	 * Cached login body shared across the app; being public it can be set to null from outside,
	 * which getUserLoginResp guards against before use.
	 */
	public static UserLoginResp.Response_Body sUserTagset = new UserLoginResp.Response_Body();

	/**
	 * The plain string fields in this class sit in front of SysSharePres: a setter writes both,
	 * and the getter reads the store only while the field is empty, without copying the stored
	 * value back, so after a restart each call re-reads the store until the setter runs.
	 */
	private static String serAccount;// 登陆账号
	private static String serPassword;// 登陆密码
	private static int guideVersion;// 引导版本号
	private static int dictitemVersion;// 字典表版本号
	/* 地理信息位置 */
	private static String areaName;//城市名
	private static String areaCode;//城市编码
	private static String longitude;//经度
	private static String latitude;//纬度
	/* 手环连接状态 */
	private static String isStarted;//是否已配对
	private static boolean isRememberPwd = true;//是否记住密码，默认记住密码
	private static String lastDeviceAddr = "";
	private static String lastDeviceName = "";
	private static boolean deviceConnected = false;
	private static float lastTemperatureRecord = 0;//最后一条上传录存入数据库的体温
	private static float valueHighTemperatureAlarm = 38.5f;//高温预警值
	private static float valueLowTemperatureAlarm = 36.0f;//低温预警值
	private static long timeHighTemperatureAlarm = 0;//高温预警时间
	private static long timeLowTemperatureAlarm = 0;//低温预警时间
	private static int canShowLowTemperatureAlarm = 0;//能否显示低温预警
	private static boolean isHighTemperatureAlarm = true;//是否开启高温预警
	private static boolean isRecoverANormalAlarm = true;//是否恢复正常预警
	private static boolean isDisconnectAlarm = true;//是否断开预警
	private static int lastBatteryValue = 0;//上次电量值
	private static int connectDelayMills = 0;//连接断开延迟时间

	/**
	 * 获取用户登录信息
	 *
	 * @return
	 */
	public static UserLoginResp.Response_Body getUserLoginResp() {
		// The result is never null: a null body is replaced, a body with an empty user id is
		// reloaded from the user database, and a null from that load is replaced again by an empty
		// body.
		if(sUserTagset==null)
		{
			sUserTagset=new UserLoginResp.Response_Body();
		}
		// An empty user id marks the cache as not loaded, for example right after start or after
		// clearUserInfo; while the database yields no user with an id, every call repeats this
		// read.
		if (StringUtil.isEmpty(sUserTagset.getUserid())) {
			sUserTagset = UserDataUtil.getUserDB().getUserInfo();
		}
		if(sUserTagset==null)
		{
			sUserTagset=new UserLoginResp.Response_Body();
		}
		return sUserTagset;
	}

	/**
	 * 设置用户登录信息
	 *
	 * @param userLoginResp
	 */
	public static void setUserLoginResp(UserLoginResp.Response_Body userLoginResp) {
		// A null body is ignored, leaving the cache, the database and the session unchanged.
		if (userLoginResp == null)
			return;
		sUserTagset = userLoginResp;
		// Runs after the cache is replaced, so getUserid() picks the row key: the session id if
		// one is set, otherwise the new body's id; e.g. with session id "u1" and a new body for
		// "u2", the row for "u1" receives the new data.
		UserDataUtil.getUserDB().updateUser(getUserid(), userLoginResp);
		// The inherited session copies are set last, each taken from the new body.
		setSessionUserid(userLoginResp.getUserid());
		setSessionServnum(userLoginResp.getServnum());
		setSessionToken(userLoginResp.getToken());
	}

	/**
	 * 获取用户id
	 */
	public static String getUserid() {
		// The session id wins; only when it is empty does the id come from the login body, which
		// may in turn trigger a database load.
		if (StringUtil.isEmpty(getSessionUserid())) {
			return getUserLoginResp().getUserid();
		}
		return getSessionUserid();
	}

	/**
	 * 设置用户id
	 *
	 * @param mUserid
	 */
	public static void setUserid(String mUserid) {
		// Changes only the cached body and the session, not the user database row.
		getUserLoginResp().setUserid(mUserid);
		setSessionUserid(mUserid);
	}

	/**
	 * 获取token令牌
	 *
	 * @return
	 */
	public static String getToken() {
		return getUserLoginResp().getToken();
	}

	/**
	 * 设置token令牌
	 *
	 * @param mToken
	 */
	public static void setToken(String mToken) {
		// Each field setter updates the cached body first, then the matching database column for
		// the current user id; token and servnum also update the session copy.
		getUserLoginResp().setToken(mToken);
		UserDataUtil.getUserDB().updateUser(getUserid(), "token", mToken);
		setSessionToken(mToken);
	}

	/**
	 * 获取服务训号码
	 *
	 * @return
	 */
	public static String getServnum() {
		return getUserLoginResp().getServnum();
	}

	/**
	 * 设置服务训号码
	 *
	 * @param mServnum
	 */
	public static void setServnum(String mServnum) {
		getUserLoginResp().setServnum(mServnum);
		UserDataUtil.getUserDB().updateUser(getUserid(), "servnum", mServnum);
		setSessionServnum(mServnum);
	}

	/**
	 * 获取用户头像id
	 *
	 * @return
	 */
	public static String getHeadid() {
		return getUserLoginResp().getHeadid();
	}

	/**
	 * 设置用户头像id
	 *
	 * @param mHeadid
	 */
	public static void setHeadid(String mHeadid) {
		getUserLoginResp().setHeadid(mHeadid);
		UserDataUtil.getUserDB().updateUser(getUserid(), "headid", mHeadid);
		// A new EaseUser keyed by the current user id carries the new avatar to DemoHelper as a
		// saved contact.
		EaseUser contact = new EaseUser(getUserid());
		// The avatar address is ATTACH_URL followed by "?fileId=" and the id, e.g. id "f9" gives
		// ATTACH_URL + "?fileId=f9"; the same address is also set as the current user's avatar
		// below.
		contact.setAvatar(BaseConfig.ATTACH_URL + "?fileId=" + mHeadid);
		DemoHelper.getInstance().saveContact(contact);
		DemoHelper.getInstance().setCurrentUserAvatar(BaseConfig.ATTACH_URL + "?fileId=" + mHeadid);
	}

	/**
	 * 获取用户头像url地址
	 *
	 * @return
	 */
	public static String getHeadurl() {
		return getUserLoginResp().getHeadurl();
	}

	/**
	 * 设置用户头像url地址
	 *
	 * @param mHeadurl
	 */
	public static void setHeadurl(String mHeadurl) {
		getUserLoginResp().setHeadurl(mHeadurl);
		UserDataUtil.getUserDB().updateUser(getUserid(), "headurl", mHeadurl);
		EaseUser contact = new EaseUser(getUserid());
		contact.setAvatar(mHeadurl);
		DemoHelper.getInstance().saveContact(contact);
		// An empty url falls back to the default baby drawable, passed as its resource id in
		// decimal text, for the current-user avatar, while the saved contact keeps the empty url.
		DemoHelper.getInstance().setCurrentUserAvatar((StringUtil.isEmpty(mHeadurl) ? (String.valueOf(R.drawable.icon_default_baby)) : mHeadurl));
	}

	/**
	 * 获取背景url地址
	 *
	 * @return
	 */
	public static String getBackurl() {
		return getUserLoginResp().getBackurl();
	}

	/**
	 * 设置背景url地址
	 *
	 * @param mBackurl
	 */
	public static void setBackurl(String mBackurl) {
		getUserLoginResp().setBackurl(mBackurl);
		// backurl, nickname and childinfo only touch the cached body and the database, with no
		// session or chat-contact update.
		UserDataUtil.getUserDB().updateUser(getUserid(), "backurl", mBackurl);
	}

	/**
	 * 获取用户昵称
	 *
	 * @return
	 */
	public static String getNickname() {
		return getUserLoginResp().getNickname();
	}

	/**
	 * 设置用户昵称
	 *
	 * @param mNickname
	 */
	public static void setNickname(String mNickname) {
		getUserLoginResp().setNickname(mNickname);
		UserDataUtil.getUserDB().updateUser(getUserid(), "nickname", mNickname);
	}

	/**
	 * 获取辅助信息
	 *
	 * @return
	 */
	public static String getChildinfo() {
		return getUserLoginResp().getChildinfo();
	}

	/**
	 * 设置辅助信息
	 *
	 * @param mChildinfo
	 */
	public static void setChildinfo(String mChildinfo) {
		getUserLoginResp().setChildinfo(mChildinfo);
		UserDataUtil.getUserDB().updateUser(getUserid(), "childinfo", mChildinfo);
	}

	/**
	 * 获取环信账号
	 *
	 * @return
	 */
	public static String getImaccount() {
		if (StringUtil.isEmpty(imaccount)) {
			return SysSharePres.getInstance().getString("sp_code_imacct");
		}
		return imaccount;
	}

	/**
	 * 设置环信账号
	 *
	 * @param mImaccount
	 */
	public static void setImaccount(String mImaccount) {
		// clearUserInfo passes an empty string here, blanking both the field and the stored value.
		imaccount = mImaccount;
		SysSharePres.getInstance().putString("sp_code_imacct", mImaccount);
	}

	/**
	 * In-memory IM account; it stays null until setImaccount runs in this process, and until then
	 * getImaccount returns the stored copy.
	 */
	private static String imaccount;

	/**
	 * 获取环信密码
	 *
	 * @return
	 */
	public static String getImrandomcode() {
		if (StringUtil.isEmpty(imrandomcode)) {
			return SysSharePres.getInstance().getString("sp_code_impwd");
		}
		return imrandomcode;
	}

	/**
	 * 设置环信密码
	 *
	 * @param mImrandomcode
	 */
	public static void setImrandomcode(String mImrandomcode) {
		imrandomcode = mImrandomcode;
		SysSharePres.getInstance().putString("sp_code_impwd", mImrandomcode);
	}

	private static String imrandomcode;

	/**
	 * 获取服务器账号
	 *
	 * @return
	 */
	public static String getSerAccount() {
		if (StringUtil.isEmpty(serAccount)) {
			return SysSharePres.getInstance().getString("ser_account");
		}
		return serAccount;
	}

	/**
	 * 设置服务器账号
	 *
	 * @param serAccount
	 */
	public static void setSerAccount(String serAccount) {
		AppSession.serAccount = serAccount;
		SysSharePres.getInstance().putString("ser_account", serAccount);
	}

	/**
	 * 获取服务器密码
	 *
	 * @return
	 */
	public static String getSerPassword() {
		if (StringUtil.isEmpty(serPassword)) {
			return SysSharePres.getInstance().getString("ser_password");
		}
		return serPassword;
	}

	/**
	 * 设置服务器密码
	 *
	 * @param serPassword
	 */
	public static void setSerPassword(String serPassword) {
		AppSession.serPassword = serPassword;
		SysSharePres.getInstance().putString("ser_password", serPassword);
	}

	/**
	 * 获取引导版本号
	 *
	 * @return
	 */
	public static int getGuideVersion() {
		// The result comes from the store alone, with 0 passed as the fallback, so the static
		// field set below does not affect it.
		return SysSharePres.getInstance().getInt("guide_version", 0);
	}

	/**
	 * 设置引导版本号
	 *
	 * @param guideVersion
	 */
	public static void setGuideVersion(int guideVersion) {
		AppSession.guideVersion = guideVersion;
		SysSharePres.getInstance().putInt("guide_version", guideVersion);
	}

	/**
	 * 获取字典表版本号
	 *
	 * @return
	 */
	public static int getDictitemVersion() {
		return SysSharePres.getInstance().getInt("dictitem_version", 0);
	}

	/**
	 * 设置字典表版本号
	 *
	 * @param dictitemVersion
	 */
	public static void setDictitemVersion(int dictitemVersion) {
		AppSession.dictitemVersion = dictitemVersion;
		SysSharePres.getInstance().putInt("dictitem_version", dictitemVersion);
	}

	/**
	 * 清除用户信息
	 */
	public static void clearUserInfo() {
		// Order: clearSystemInfo from the base class first, then the cached body is replaced by an
		// empty one so the next getUserLoginResp attempts a database reload, then the stored user
		// is deleted.
		clearSystemInfo();
		sUserTagset = new UserLoginResp.Response_Body();
		UserDataUtil.getUserDB().deleteUserInfo();
		setImaccount("");
		setImrandomcode("");
		// The saved server password is blanked only when remember-password is off; the server
		// account is kept either way.
		if (!AppSession.isRememberPwd()) {
			AppSession.setSerPassword("");
		}
	}

	/**
	 * 当前是否登陆
	 *
	 * @return
	 */
	public static boolean isLogining() {
		// True when a non-empty user id is found, looked up in the session first, then in the
		// cached body, then in the user database.
		return StringUtil.isNotEmpty(getUserid());
	}

	/**
	 * 获取城市名称
	 *
	 * @return
	 */
	public static String getAreaName() {
		if (StringUtil.isEmpty(areaName)) {
			return SysSharePres.getInstance().getString("area_name");
		}
		return areaName;
	}

	/**
	 * 设置城市名称
	 *
	 * @param areaName
	 */
	public static void setAreaName(String areaName) {
		AppSession.areaName = areaName;
		SysSharePres.getInstance().putString("area_name", areaName);
	}

	/**
	 * 获取城市编码
	 *
	 * @return
	 */
	public static String getAreaCode() {
		if (StringUtil.isEmpty(areaCode)) {
			return SysSharePres.getInstance().getString("area_code");
		}
		return areaCode;
	}

	/**
	 * 设置城市编码
	 *
	 * @param areaCode
	 */
	public static void setAreaCode(String areaCode) {
		AppSession.areaCode = areaCode;
		SysSharePres.getInstance().putString("area_code", areaCode);
	}

	/**
	 * 获取经度
	 *
	 * @return
	 */
	public static String getLongitude() {
		if (StringUtil.isEmpty(longitude)) {
			return SysSharePres.getInstance().getString("longitude");
		}
		return longitude;
	}

	/**
	 * 设置经度
	 *
	 * @param longitude
	 */
	public static void setLongitude(String longitude) {
		AppSession.longitude = longitude;
		SysSharePres.getInstance().putString("longitude", longitude);
	}

	/**
	 * 获取纬度
	 *
	 * @return
	 */
	public static String getLatitude() {
		if (StringUtil.isEmpty(latitude)) {
			return SysSharePres.getInstance().getString("latitude");
		}
		return latitude;
	}

	/**
	 * 设置纬度
	 *
	 * @param latitude
	 */
	public static void setLatitude(String latitude) {
		AppSession.latitude = latitude;
		SysSharePres.getInstance().putString("latitude", latitude);
	}
	/**
	 * 获取是否已配对
	 *
	 * @return
	 */
	public static String getIsStarted() {
		if (StringUtil.isEmpty(isStarted)) {
			return SysSharePres.getInstance().getString("is_started");
		}
		return isStarted;
	}

	/**
	 * 设置是否已配对
	 * @param isStarted
	 */
	public static void setIsStarted(String isStarted) {
		AppSession.isStarted = isStarted;
		SysSharePres.getInstance().putString("is_started", isStarted);
	}

	/**
	 * 是否记住密码
	 *
	 * @return
	 */
	public static boolean isRememberPwd() {
		// Reloaded from the store on every call with true as fallback, so the field only mirrors
		// the last read.
		isRememberPwd = SysSharePres.getInstance().getBoolean("is_remember_pwd", true);
		return isRememberPwd;
	}

	/**
	 * 设置记住密码
	 *
	 * @param isRememberPwd
	 */
	public static void setIsRememberPwd(boolean isRememberPwd) {
		AppSession.isRememberPwd = isRememberPwd;
		SysSharePres.getInstance().putBoolean("is_remember_pwd", isRememberPwd);
	}

	/**
	 * 获取上次连接设备的address
	 *
	 * @return
	 */
	public static String getLastDeviceAddr() {
		// The field starts as an empty string, so until setLastDeviceAddr runs the stored address
		// is returned.
		if (StringUtil.isEmpty(lastDeviceAddr)) {
			return SysSharePres.getInstance().getString("last_connected_device_addr");
		}
		return lastDeviceAddr;
	}

	/**
	 * 设置上次连接设备的address
	 *
	 * @param lastDeviceAddr
	 */
	public static void setLastDeviceAddr(String lastDeviceAddr) {
		AppSession.lastDeviceAddr = lastDeviceAddr;
		SysSharePres.getInstance().putString("last_connected_device_addr", lastDeviceAddr);
	}

	/**
	 * 获取上次连接设备的device_name
	 *
	 * @return
	 */
	public static String getLastDeviceName() {
		if (StringUtil.isEmpty(lastDeviceName)) {
			return SysSharePres.getInstance().getString("last_connected_device_name");
		}
		return lastDeviceName;
	}

	/**
	 * 设置上次连接设备的device_name
	 *
	 * @param lastDeviceName
	 */
	public static void setLastDeviceName(String lastDeviceName) {
		AppSession.lastDeviceName = lastDeviceName;
		SysSharePres.getInstance().putString("last_connected_device_name", lastDeviceName);
	}

	/**
	 * 获取是否已连接设备
	 *
	 * @return
	 */
	public static boolean isDeviceConnected() {
		// Falls back to false when nothing is stored; each call overwrites the field with the
		// stored value.
		deviceConnected = SysSharePres.getInstance().getBoolean("device_connected", false);
		return deviceConnected;
	}

	/**
	 * 设置是否已连接设
	 *
	 * @param deviceConnected
	 */
	public static void setDeviceConnected(boolean deviceConnected) {
		AppSession.deviceConnected = deviceConnected;
		SysSharePres.getInstance().putBoolean("device_connected", deviceConnected);
	}

	/**
	 * 获取最后一条上传录存入数据库的体温
	 *
	 * @return
	 */
	public static float getLastTemperatureRecord() {
		return SysSharePres.getInstance().getFloat("last_temperature_record", 0);
	}

	/**
	 * 设置最后一条上传录存入数据库的体温
	 *
	 * @param lastTemperatureRecord
	 */
	public static void setLastTemperatureRecord(float lastTemperatureRecord) {
		AppSession.lastTemperatureRecord = lastTemperatureRecord;
		SysSharePres.getInstance().putFloat("last_temperature_record", lastTemperatureRecord);
	}

	/**
	 * 获取高温预警值
	 *
	 * @return
	 */
	public static float getValueHighTemperatureAlarm() {
		// The fallbacks match the field initialisers: 38.5 for the high threshold here and 36.0
		// for the low one below.
		return SysSharePres.getInstance().getFloat("high_temperature_alarm_value", 38.5f);
	}

	/**
	 * 设置高温预警值
	 *
	 * @param valueHighTemperatureAlarm
	 */
	public static void setValueHighTemperatureAlarm(float valueHighTemperatureAlarm) {
		AppSession.valueHighTemperatureAlarm = valueHighTemperatureAlarm;
		SysSharePres.getInstance().putFloat("high_temperature_alarm_value", valueHighTemperatureAlarm);
	}

	/**
	 * 获取低温预警值
	 *
	 * @return
	 */
	public static float getValueLowTemperatureAlarm() {
		return SysSharePres.getInstance().getFloat("low_temperature_alarm_value", 36.0f);
	}

	/**
	 * 设置低温预警值
	 *
	 * @param valueLowTemperatureAlarm
	 */
	public static void setValueLowTemperatureAlarm(float valueLowTemperatureAlarm) {
		AppSession.valueLowTemperatureAlarm = valueLowTemperatureAlarm;
		SysSharePres.getInstance().putFloat("low_temperature_alarm_value", valueLowTemperatureAlarm);
	}

	/**
	 * 获是否开启高温预警
	 *
	 * @return
	 */
	public static boolean isHighTemperatureAlarm() {
		// Alarm switches fall back to on when nothing is stored.
		isHighTemperatureAlarm = SysSharePres.getInstance().getBoolean("high_temperature_alarm", true);
		return isHighTemperatureAlarm;
	}

	/**
	 * 设置是否开启高温预警
	 *
	 * @param isHighTemperatureAlarm
	 */
	public static void setHighTemperatureAlarm(boolean isHighTemperatureAlarm) {
		AppSession.isHighTemperatureAlarm = isHighTemperatureAlarm;
		SysSharePres.getInstance().putBoolean("high_temperature_alarm", isHighTemperatureAlarm);
	}

	/**
	 * 获取是否开恢复常预警
	 *
	 * @return
	 */
	public static boolean isRecoverANormalAlarm() {
		isRecoverANormalAlarm = SysSharePres.getInstance().getBoolean("recover_normal_alarm", true);
		return isRecoverANormalAlarm;
	}

	/**
	 * 设置是否开恢复常预警
	 *
	 * @param isRecoverANormalAlarm
	 */
	public static void setRecoverANormalAlarm(boolean isRecoverANormalAlarm) {
		AppSession.isRecoverANormalAlarm = isRecoverANormalAlarm;
		SysSharePres.getInstance().putBoolean("recover_normal_alarm", isRecoverANormalAlarm);
	}

	/**
	 * 获取是否开启断开预警
	 *
	 * @return
	 */
	public static boolean isDisconnectAlarm() {
		isDisconnectAlarm = SysSharePres.getInstance().getBoolean("disconnect_alarm", true);
		return isDisconnectAlarm;
	}

	/**
	 * 设置是否开启断开预警
	 *
	 * @param isDisconnectAlarm
	 */
	public static void setDisconnectAlarm(boolean isDisconnectAlarm) {
		AppSession.isDisconnectAlarm = isDisconnectAlarm;
		SysSharePres.getInstance().putBoolean("disconnect_alarm", isDisconnectAlarm);
	}

	/**
	 * 获取高温预警时间
	 *
	 * @return
	 */
	public static long getTimeHighTemperatureAlarm() {
		// Alarm times fall back to 0 when nothing is stored.
		return SysSharePres.getInstance().getLong("high_temperature_alarm_time", 0);
	}

	/**
	 * 设置高温预警时间
	 *
	 * @param timeHighTemperatureAlarm
	 */
	public static void setTimeHighTemperatureAlarm(long timeHighTemperatureAlarm) {
		AppSession.timeHighTemperatureAlarm = timeHighTemperatureAlarm;
		SysSharePres.getInstance().putLong("high_temperature_alarm_time", timeHighTemperatureAlarm);
	}

	/**
	 * 获取低温预警时间
	 *
	 * @return
	 */
	public static long getTimeLowTemperatureAlarm() {
		return SysSharePres.getInstance().getLong("low_temperature_alarm_time", 0);
	}

	/**
	 * 设置低温预警时间
	 *
	 * @param timeLowTemperatureAlarm
	 */
	public static void setTimeLowTemperatureAlarm(long timeLowTemperatureAlarm) {
		AppSession.timeLowTemperatureAlarm = timeLowTemperatureAlarm;
		SysSharePres.getInstance().putLong("low_temperature_alarm_time", timeLowTemperatureAlarm);
	}

	/**
	 * 获取能否显示低温预警
	 *
	 * @return
	 */
	public static int getCanShowLowTemperatureAlarm() {
		// Kept as an int rather than a boolean; 0 when nothing is stored.
		return SysSharePres.getInstance().getInt("can_show_low_temperature_alarm", 0);
	}

	/**
	 * 设置能否显示低温预警
	 *
	 * @param canShowLowTemperatureAlarm
	 */
	public static void setCanShowLowTemperatureAlarm(int canShowLowTemperatureAlarm) {
		AppSession.canShowLowTemperatureAlarm = canShowLowTemperatureAlarm;
		SysSharePres.getInstance().putInt("can_show_low_temperature_alarm", canShowLowTemperatureAlarm);
	}
	/**
	 * 获取上次电量值
	 *
	 * @return
	 */
	public static int getLastBatteryValue() {
		// Falls back to 99, not the field's initial 0.
		return SysSharePres.getInstance().getInt("sp_last_battery_value", 99);
	}

	/**
	 * 设置上次电量值
	 *
	 * @param lastBatteryValue
	 */
	public static void setLastBatteryValue(int lastBatteryValue) {
		AppSession.lastBatteryValue = lastBatteryValue;
		SysSharePres.getInstance().putInt("sp_last_battery_value", lastBatteryValue);
	}
	/**
	 * 获取最后连接间隔时间
	 *
	 * @return
	 */
	public static int getConnectDelayMills() {
		// Falls back to 5000, not the field's initial 0.
		return SysSharePres.getInstance().getInt("sp_connected_delay_mills", 5000);
	}

	/**
	 * 设置最后连接间隔时间
	 *
	 * @param connectDelayMills
	 */
	public static void setConnectDelayMills(int connectDelayMills) {
		AppSession.connectDelayMills = connectDelayMills;
		SysSharePres.getInstance().putInt("sp_connected_delay_mills", connectDelayMills);
	}
}
