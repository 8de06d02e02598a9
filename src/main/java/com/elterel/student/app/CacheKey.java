/*
 * Holds the string keys used to store and look up cached data for the app's screens and lists, one
 * public constant per cached item. The class has no state or methods; callers read the constants
 * directly.
 */
package com.elterel.student.app;

/**
 * 缓存key值
 */
public class CacheKey {
    /**
     * Seven values end with an underscore while the rest are whole words, so code that joins one
     * of those with a further part needs no separator of its own.
     */
    public static final String KEY_BABY_TIMES	  = "baby_times_";
    public static final String KEY_SIGN_INFO	  = "sign_info_";
    public static final String KEY_VACCINE_KNOWLEDGE	  = "vaccine_knowledge";
    public static final String KEY_VACCINE_RECORD	  = "vaccine_record";
    public static final String KEY_MEDICAL_MANAGE = "medical_manage_";
    public static final String KEY_PHYSICAL_REPORT = "physical_report_";
    public static final String KEY_HOME_ARTICLE 		= "home_article";
    public static final String KEY_HOME_ARTICLE_BANNER	= "home_article_banner";
    public static final String KEY_FIND_ARTICLE 		= "find_article";
    public static final String KEY_FIND_ARTICLE_BANNER	= "find_article_banner";
    public static final String KEY_MERCHANT_DISCOVERY	= "merchant_discovery_";
    public static final String KEY_MERCHANT_MESSAGE	    = "merchant_message";
    public static final String KEY_SElECT_DOCTOR	  = "select_doctor";	// 挑选医生
    public static final String KEY_NEARBY_DOCTOR	  = "nearby_doctor";	// 附近医生
    public static final String KEY_NEARBY_MERCHANT	  = "nearby_merchant";// 附近商家
    public static final String KEY_NEARBY_MUM		  = "nearby_mum";   // 附近妈妈
    public static final String KEY_NEARBY_HOSPITAL	  = "nearby_hospital";// 附近医院
    public static final String KEY_CIRCLE_USER_INFO_	  = "circle_user_info_"; //妈圈用户信息
    //我的
    public static final String KEY_MY_CHILD = "my_child";//我的宝宝
    public static final String KEY_MY_DISCOUNTCOUPON	  = "my_discountcoupon";	//我的优惠券
    public static final String KEY_MY_COLLECT	  = "my_collect";	//我的收藏
    public static final String KEY_MY_FANS	      = "my_fans";	//我的粉丝
    public static final String KEY_MY_FOLLOW	  = "my_follow";	//我的关注
    public static final String KEY_MY_PUBLISH	  = "my_publish_";	//我的发布
    public static final String KEY_MY_REMIND	  = "my_remind";	//我的提醒
    public static final String KEY_CIRCLE_OF_MOM	  = "circle_of_mom";	//妈圈
    public static final String KEY_SERVER_HISTORY	  = "server_history";	//服务历史记录
    public static final String KEY_SERVER_ING	      = "server_ing";	//服务进行中
    public static final String KEY_HOME_TOOLS	      = "home_tools";	//首页工具存储
    public static final String KEY_CONSULT_CHILDID	  = "consult_childid";//线上咨询孩子ID
    /**
     * Values are used exactly as spelled; "reise_course" is also the start of the detail key's
     * value.
     */
    public static final String KEY_RAISE_COURSE_COVER	  = "reise_course";//育儿课堂封面
    public static final String KEY_RAISE_COURSE_DETIAL	  = "reise_course_detial";//育儿课堂条目明细
}
