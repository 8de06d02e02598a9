/*
 * Holds app-wide settings in static fields. init fills them once from a properties stream, and the
 * rest of the app reads them directly. init loads the stream into PROPERTIES, then reads each key
 * through the getProperty family. That family lowercases the key, can insist that the key exists,
 * trims the value, and converts it to int or boolean, using a fallback when the value is empty.
 * containsKey and every getter need init to have run first, because PROPERTIES starts out null.
 */
package com.elterel.base;

import com.elterel.base.util.FileUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseConfig {

	/**
	 * 默认HTTP超时时间
	 */
	public static int HTTP_TIMEOUT_DEFAULT = 2 * 60 * 1000;
	/**
	 * 默认操作超时时间
	 */
	public static int OPER_TIMEOUT_DEFAULT = 2 * 60 * 1000;
	/**
	 * HTTP超时时间
	 */
	public static int HTTP_TIMEOUT;
	/**
	 * 操作超时时间
	 */
	public static int OPER_TIMEOUT;
	/**
	 * 属性封装类
	 */
	public static Properties PROPERTIES;
	
	/**
	 * 服务端返回的tokenInvalid参数标识
	 */
	public static String TOKENINVALID = "1002";
	/**
	 * 服务端返回的TOKENINVALIDUSER参数标识
	 */
	public static String TOKENINVALIDUSER = "1001";
	/**
	 * 服务端返回的TOKENTIMEOUT参数标识
	 */
	public static String TOKENTIMEOUT = "1003";
	/**
	 * 服务端返回的TOKENLOGINED参数标识
	 */
	public static String TOKENLOGINED = "1004";
	
	/**是否使用nostra13提供的Loader类**/
	public static boolean isFromNostra13 = true;
	
	/**
	 * 线程池
	 */
	public static ExecutorService UNLIMIT_EXECUTOR = Executors.newCachedThreadPool();
	
	/**
	 * 是否输出日志
	 */
	public static boolean IS_LOG_OUT;
	/**
	 * 是否输出异常信息
	 */
	public static boolean IS_EXCEPTION_LOG_OUT;
	
	/**
	 * 处理异常信息的接口类
	 */
	public static String EXCEPTION_CLASS;
	
	public static String CACHE_CLASS;
	
	public static String CRM_HEAD_CLASS;
	
	/**
	 * 是否打印日志
	 */
	public static boolean DEBUG_LOG;
	/**
	 * 默认页面加载长度
	 */
	public static String DEF_PAGE_SIZE;
	
	/**
	 * 升级接口地址
	 */
	public static String UPGRADE_URL;
	
	/**
	 * 升级文件
	 */
	public static String UPGRADE_FILE;
	

	/**
	 * 服务器地址
	 */
	public static String URL;
	
	/**
	 * http加密配置
	 */
	public static boolean isEncryptHttp;
	/**
	 * 参数加密配置
	 */
	public static boolean isEncryptUserData;
	
	/**
	 * https请求验证配置
	 */
	public static boolean httpsVerify;
	
	/**
	 * Optional key, so once init has run this holds "" rather than null when the key is absent.
	 */
	public static String HTTPS_PUB_KEY;

	
	/**
	 * API服务器地址
	 */
	public static String API_URL;
	
	/**
	 * 官方网站地址
	 */
	public static String WEBSITE_URL;
	
	/**
	 * 附件服务器地址
	 */
	public static String ATTACH_URL;
	
	/**
	 * 附件上传地址
	 */
	public static String ATTACH_UPLOAD_URL;
	
	
	/**
	 * IM服务器地址
	 */
	public static String IMURL;
	
	/**
	 * "@"加IM服务器地址
	 */
	public static String IM;
	
	/**
	 * 是否演示版本标记
	 */
	public static boolean isDemo;
	public static boolean isShowWaterMark;
	/**
	 * 是否使用百度推送
	 */
	public static boolean isBaiduEnable;
	/**
	 * 是否使用友盟数据统计
	 */
	public static boolean isUmengEnable = true;
	
	/**
	 * Checks the key exactly as given, without the lowercasing the getters apply. A mixed-case key
	 * can therefore miss an entry that getProperty would find. Before init it throws
	 * NullPointerException, because PROPERTIES is still null.
	 */
	public static boolean containsKey(String key){
		return PROPERTIES.containsKey(key);
	}
	
	/**
	 * 设置配置项的值
	 * @param inputStream 配置文件流
	 */
	public static void init(InputStream inputStream){
		// A fresh Properties on each call, so calling init again drops every key from the previous
		// load.
		PROPERTIES = new Properties();
		try {
			// Every getter call below lowercases its key, so keys in the file must be lowercase:
			// "HTTP_TIMEOUT" is looked up as "http_timeout". A missing required key throws
			// IllegalArgumentException, which the catch below wraps.
			PROPERTIES.load(inputStream);
			//设置全局变量
			//http超时设置
			HTTP_TIMEOUT = getPropertyInt("HTTP_TIMEOUT");
			// Like HTTP_TIMEOUT above, this comes only from a required key. The 120000 (2 * 60 *
			// 1000) defaults declared in the class are not used here.
			OPER_TIMEOUT = getPropertyInt("OPER_TIMEOUT");
			IS_LOG_OUT = getPropertyBoolean("is_log_out");
			// Optional flag whose fallback is true, so an absent or blank entry turns exception
			// logging on.
			IS_EXCEPTION_LOG_OUT = getPropertyBoolean("IS_EXCEPTION_LOG_OUT", true, false);
			EXCEPTION_CLASS = getProperty("exception_class", false);
			isDemo = getPropertyBoolean("isDemo");
			isShowWaterMark = getPropertyBoolean("isShowWaterMark", false, false);
			DEF_PAGE_SIZE = getProperty("DEF_PAGE_SIZE");
			UPGRADE_URL = getProperty("UPGRADE_URL");
			UPGRADE_FILE = getProperty("UPGRADE_FILE");
			URL = getProperty("URL");
			API_URL = getProperty("API_URL");
			IMURL = getProperty("IMURL");
			// Built from IMURL after it is read, so an empty IMURL value leaves just "@".
			IM = "@"+IMURL;
			WEBSITE_URL = getProperty("WEBSITE_URL");
			ATTACH_URL = getProperty("ATTACH_URL");
			CACHE_CLASS = getProperty("CACHE_CLASS");
			CRM_HEAD_CLASS = getProperty("CRM_HEAD_CLASS");
			isFromNostra13 = getPropertyBoolean("isFromNostra13", true, false);
			isBaiduEnable = getPropertyBoolean("isBaiduEnable", false);
			isUmengEnable = getPropertyBoolean("isUmengEnable", false);
			isEncryptHttp = getPropertyBoolean("isEncryptHttp", false);
			isEncryptUserData = getPropertyBoolean("isEncryptUserData", false);
			TOKENINVALID = getProperty("TOKENINVALID", "1002", true);
			TOKENINVALIDUSER = getProperty("TOKENINVALIDUSER", "1001", true);
			TOKENTIMEOUT = getProperty("TOKENTIMEOUT", "1003", true);
			TOKENLOGINED = getProperty("TOKENLOGINED", "1004", true);
			ATTACH_UPLOAD_URL = getProperty("ATTACH_UPLOAD_URL", false);
			httpsVerify = getPropertyBoolean("httpsVerify", false);
					HTTPS_PUB_KEY = getProperty("HTTPS_PUB_KEY", false);
		} catch (IOException e) {
			// Both branches log and wrap the cause in RuntimeException. An unreadable stream, a
			// missing required key, or a non-numeric int value (NumberFormatException) all abort
			// the caller.
			LogUtil.e("Config", e.toString());
			throw new RuntimeException(e);
		} catch (Exception e) {
			LogUtil.e("Config", e.toString());
			throw new RuntimeException(e);
		}finally{
			// Runs on success and failure alike, so init closes the stream it was handed in either
			// case.
			FileUtil.closeQuietly(inputStream);
		}
		
	}
	
	/**
	 * 获取配置项Boolean 类型的值
	 * @param key 配置项名称
	 */
	public static boolean getPropertyBoolean(String key){
		// Key required; an absent or blank value gives false.
		return getPropertyBoolean(key, true);
	}
	
	/**
	 * 获取配置项boolean类型的值，未配置时为false
	 * @param key 配置项名称
	 * @param isShowException 是否抛出异常
	 */
	public static boolean getPropertyBoolean(String key,boolean isShowException){
		return getPropertyBoolean(key, false ,isShowException);
	}
	
	/**
	 * 获取配置项boolean类型的值
	 * @param key 配置项名称
	 * @param def 默认值，配置文件未配置时取此值
	 * @param isShowException 是否抛出异常
	 */
	public static boolean getPropertyBoolean(String key,boolean def, boolean isShowException){
		// getProperty has already trimmed the value, so a whitespace-only entry becomes "" and
		// falls back to def. Boolean.parseBoolean ignores case: "TRUE" gives true, while "yes" or
		// "1" gives false.
		String value = getProperty(key, isShowException);
		if(StringUtil.isEmpty(value)){
			return def;
		}
		return Boolean.parseBoolean(value);
	}
	
	/**
	 * 获取配置项int类型的值
	 * @param key 配置项名称
	 */
	public static int getPropertyInt(String key){
		return getPropertyInt(key, true);
	}
	
	/**
	 * 获取配置项int类型的值
	 * @param key 配置项名称
	 * @param isShowException 是否抛出异常
	 */
	public static int getPropertyInt(String key, boolean isShowException){
		return getPropertyInt(key, 0, isShowException);
	}
	/**
	 * 获取配置项int类型的值
	 * @param key 配置项名称
	 * @param def 默认值
	 * @param isShowException 是否抛出异常
	 */
	public static int getPropertyInt(String key, int def, boolean isShowException){
		// Integer.parseInt accepts only a plain decimal such as "120000". An expression like
		// "2*60*1000" throws NumberFormatException.
		String value = getProperty(key, isShowException);
		if(StringUtil.isEmpty(value)){
			return def;
		}
		return Integer.parseInt(value);
	}
	/**
	 * 获取配置项字符串值
	 * @param key 配置项名称
	 */
	public static String getProperty(String key){
		return getProperty(key, true);
	}
	
	/**
	 * 获取配置项字符串值
	 * @param key 配置项名称
	 * @param isShowException 是否抛出异常
	 */
	public static String getProperty(String key, boolean isShowException){
		// Optional form: an absent key yields "" instead of throwing.
		return getProperty(key, "", isShowException);
	}
	
	/**
	 * 获取配置项字符串值
	 * @param key 配置项名称
	 * @param defvalue 默认值
	 * @param isShowException 是否抛出异常
	 */
	public static String getProperty(String key, String defvalue, boolean isShowException){
		// Lowercased with Locale.ENGLISH so the result does not depend on the device locale; under
		// a Turkish locale, "I" would lower to a dotless i. The same lowercased key is used for
		// both the existence check and the lookup.
		key = key.toLowerCase(Locale.ENGLISH);
		checkException(key, isShowException);
		// defvalue is returned only when the key is absent. Because of the trim, a null defvalue
		// would throw NullPointerException here.
		return PROPERTIES.getProperty(key, defvalue).trim();
	}
	
	private static void checkException(String key, boolean isShowException){
		if(isShowException && !containsKey(key)){
			throw new IllegalArgumentException("请在config.properties配置文件中设置属性："+key);
		}
	}
}
