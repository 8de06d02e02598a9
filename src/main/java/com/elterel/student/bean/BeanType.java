/*
 * Holds the codes the app exchanges with its server, grouped by the block comments: login methods,
 * record and article list types, home page and event queries, follow flags, consult states and
 * labels, and chat and circle message types. Most codes are strings and compare with equals, while
 * chat and circle message types are ints. One value such as "1" means different things in
 * different groups, so a code only has meaning with the field it travels in. ERRORS gathers the
 * four authentication error codes, so one contains call can test a response code.
 */
package com.elterel.student.bean;

import java.util.HashSet;
import java.util.Set;

public class BeanType {

    /**
     * 当前用户列表，我的关注
     */
    public static final String MY_FOLLOW_USER = "1";

    /**
     * 当前用户列表，我被关注
     */
    public static final String MY_BE_FOLLOW_USER = "2";

    /*******************用户登录方式*********************/

    public final static String USER_LOGIN_TYPE_WITH_WECHAT = "21";// 微信方式登陆
    /**
     * Third-party logins use the 2x range, QQ 20 and WeChat 21; the phone-after-binding codes 30
     * and 31 keep the same last digit in the 3x range.
     */
    public final static String USER_LOGIN_TYPE_WITH_QQ = "20";// QQ方式登陆
    /**
     * Phone number with SMS code login, code 11.
     */
    public final static String USER_LOGIN_TYPE_WITH_PHONE_AND_SMSVERIFYCODE = "11";// 手机方式登陆

    /**
     * The last digit matches the third-party code above: 1 for WeChat, 0 for QQ.
     */
    public final static String USER_LOGIN_TYPE_WITH_WECHAT_AND_PHONE = "31";//绑定微信后手机登陆
    public final static String USER_LOGIN_TYPE_WITH_QQ_AND_PHONE = "30";// 绑定QQ后手机登陆


     /*******************用户登录方式*********************/


    /**************************** 行为记录类型 < START > *****************************/
    /**
     * 心情记录
     */
    public static final String RECORD_TYPE_MOOD = "0";
    /**
     * 父子关系
     */
    public static final String RECORD_TYPE_PATERNITY = "1";
    /**
     * 就诊记录
     */
    public static final String RECORD_TYPE_CASEHISTORY = "2";

    /**************************** 行为记录类型 < END > *********************************/

    /**************************** 资讯列表类型 < START > *****************************/
    /**
     * 资讯列表 类型： 轮播查询
     */
    public static final String ARTICLE_TYPE_CAROUSEL = "10";

    /**
     * 资讯列表 类型： 推荐查询
     */
    public static final String ARTICLE_TYPE_RECOMMEND = "11";

    /**
     * 资讯列表 类型： 专科查询
     */
    public static final String ARTICLE_TYPE_MAJOR = "12";

    /**
     * 资讯列表 类型： 优生热点
     */
    public static final String ARTICLE_TYPE_EUGENICS = "13";

    /**
     * 资讯列表 类型： 优派文化
     */
    public static final String ARTICLE_TYPE_EUCULTURE = "14";

    /**
     * 资讯列表 类型： 体检指导
     */
    public static final String ARTICLE_TYPE_TEACH = "15";

    /**
     * 资讯列表 类型： 推荐话题
     */
    public static final String ARTICLE_TYPE_RECOMMEND_TOPIC = "16";

    /**
     * 资讯列表 类型： 疫苗百科
     */
    public static final String ARTICLE_TYPE_VACCINE_KNOWLEDGE = "20";

    /**************************** 资讯列表类型 < END > *****************************/


    /**************************** 个人主页查询类型 < START > *****************************/
    /**
     * 个人主页 查询类型：当前用户查询
     */
    public static final String QRY_ARTICLE_TYPE_HOME = "0";

    /**
     * 个人主页 查询类型：话题查询
     */
    public static final String QRY_ARTICLE_TYPE_LABEL = "1";

    /**
     * 个人主页 查询类型：发布消息
     */
    public static final String QRY_ARTICLE_TYPE_PUBLISH = "2";

    /**
     * 个人主页 查询类型：收藏消息
     */
    public static final String QRY_ARTICLE_TYPE_COLLECT = "3";

    /**************************** 个人主页查询类型 < END > *****************************/

    /**************************** 事件类型 < START > *****************************/

    /**
     * 事件查询类型，0：宝宝 1：健康 2：医疗 3：当前 4：历史
     */
    public static final String QRY_EVENT_TYPE_BABY = "0";
    /**
     * The remaining event query codes follow the Javadoc order above: 1 healthy, 2 medical, 3
     * current, 4 history.
     */
    public static final String QRY_EVENT_TYPE_HEALTHY = "1";
    public static final String QRY_EVENT_TYPE_MEDICAL = "2";
    public static final String QRY_EVENT_TYPE_CURR = "3";
    public static final String QRY_EVENT_TYPE_HIS = "4";
    /**************************** 事件类型 < END > *****************************/

    public static final String STATUS_BEFORE_BREED = "0";
    /**
     * Status codes run in the order of the names: 0 before, 1 in, 2 after.
     */
    public static final String STATUS_IN_BREED = "1";
    public static final String STATUS_AFTER_BREED = "2";
    /**
     * 关注标志：1 关注 2 取消关注
     */
    public static final String FOLLOW_FLAG = "1";
    /**
     * Paired with FOLLOW_FLAG: 1 follows, 2 cancels.
     */
    public static final String DELETE_FOLLOW_FLAG = "2";


    public static final String TYPE_NO_COMMNET = "0";

    /**
     * 上传错误文件
     */
    public static final String TYPE_UPLOAD_ERROR_FILE = "9002";

    /**
     * 上传文件
     */
    public static final String TYPE_UPLOAD_FILE = "9001";

    /**
     * 咨询状态：进行中
     */
    public static final String TYPE_STATUE_COUNSELING = "1";

    /**
     * 咨询状态：已结束
     */
    public static final String TYPE_STATUE_CONSULTING_END = "3";


    /**
     * 咨询受论类型：妇产
     */
    public static final String TYPE_CONSULT_MOM = "1";

    /**
     * 咨询受论类型：儿科
     */
    public static final String TYPE_CONSULT_BABY = "0";

    public static final String TYPE_CONSULT_NATURE_ONE = "1";

    /**
     * Event type codes start at 1, unlike the QRY_EVENT_TYPE codes, which start at 0.
     */
    public static final String TYPE_EVENT_ASK = "1";
    public static final String TYPE_EVENT_NOTE = "2";
    public static final String TYPE_EVENT_EXAMINATION = "3";
    public static final String TYPE_EVENT_CASE_HISTORY = "4";

    /**
     * 咨询消息类型：text:文本 picture:图片
     */
    public static final String CONSULT_MSGTYPE_TEXT = "text";
    /**
     * Consult message types are words, not numeric strings like most codes here.
     */
    public static final String CONSULT_MSGTYPE_PICTURE = "picture";

    /**
     * Action codes: QUERY 1, MOTIFY 2, ADD 3.
     */
    public static final String TYPE_ACTION_QUERY = "1";
    public static final String TYPE_ACTION_MOTIFY = "2";
    public static final String TYPE_ACTION_ADD = "3";

    /**
     * Label codes differ from the consult type codes above: baby is "2" here but "0" in
     * TYPE_CONSULT_BABY, so the two sets cannot be swapped.
     */
    public static final String TYPE_CONSULT_MOM_LABEL = "1";
    public static final String TYPE_CONSULT_BABY_LABEL = "2";

    /**************************
     * 聊天消息类型
     ****************************/
    public final static int MSG_TYPE_LOCAL = 0;// 本地消息
    /**
     * Chat message types run 0 through 8, then jump to 99 for order cancellation.
     */
    public final static int MSG_TYPE_NORMAL = 1;// 普通消息
    public final static int MSG_TYPE_TRAN = 2;// 医生转店码消息
    public final static int MSG_TYPE_ORDER_CREATE = 3;// 订单创建成功消息
    public final static int MSG_TYPE_INVITE_EVAL = 4;// 系统邀请评价消息
    public final static int MSG_TYPE_END_EVAL = 5;// 系统评价成功消息
    public final static int MSG_TYPE_END = 6;// 系统服务结束消息
    public final static int MSG_TYPE_TAKEN = 7;// 系统接单消息
    public final static int MSG_TYPE_TRAN_OR_WAIT = 8;// 医生转店码消息或医生在线预约上班时间消息
    public final static int MSG_TYPE_ORDER_CANCEL = 99;// 系统取消订单消息

 /******************************* **医生接单提醒消息start**  ********************************/
    // 合作商接单
    public final static int MSG_TYPE_CONSULT_TAKEN = 102;
    // 医生接单提醒
    public final static int MSG_TYPE_WAITING_SERVICE = 101;
    // 管理后台转诊给其他医生
    public final static int MSG_TYPE_CONSULT_TRAN = 103;
    // 提醒医生评价
    public final static int MSG_TYPE_CONSULT_INVITE_EVAL = 104;
    // 管理后台结束图文咨询
    public final static int MSG_TYPE_CONSULT_END = 105;
    // 医生主动结束图文咨询
    public final static int MSG_TYPE_CONSULT_END_EVAL = 106;
 /********************************医生接单提醒消息end  *****************************/

    /**************************
     * 圈子消息类型
     ****************************/
    // 新的消息
    public final static int MSG_TYPE_CIRCLE_NEW_MSG  = 201;
    // 点赞
    public final static int MSG_TYPE_CIRCLE_CLICK_LIKE = 202;
    // 新的评论
    public final static int MSG_TYPE_CIRCLE_NEW_EVAL = 203;

    /**
     * The auth error codes are private; other classes reach them only through ERRORS.
     */
    private static final String ERROR_AUTH_NO_LOGIN = "1001";//用户未登录
    private static final String ERROR_AUTH_TOKEN = "1002";//token过期
    private static final String ERROR_AUTH_LONG_TIME = "1003";//用户长时间未操作调到登录页
    private static final String ERROR_AUTH_LOGIN_IN_OTHER = "1004";//用户在其他地方登录
    /**
     * Filled with the four codes when the class loads; contains matches exact strings, so a
     * numeric code must be turned into a String such as "1002" first.
     */
    public static Set<String> ERRORS = new HashSet<>();
    static {
        // Order of adds does not matter, since the set keeps each code once.
        ERRORS.add(ERROR_AUTH_NO_LOGIN);
        ERRORS.add(ERROR_AUTH_TOKEN);
        ERRORS.add(ERROR_AUTH_LONG_TIME);
        ERRORS.add(ERROR_AUTH_LOGIN_IN_OTHER);
    }
}
