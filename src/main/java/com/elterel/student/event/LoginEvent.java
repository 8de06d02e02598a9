/*
 * Carries a login flag together with a numeric action code and a name, so a subscriber can tell
 * which action needed the login. The codes are plain int constants and nothing checks eventCode
 * against them; ChooseIdentityFrag posts one with isLogin true and a code read from an intent
 * extra, defaulting to -1.
 */
package com.elterel.student.event;

public class LoginEvent {

    /**
     * Logout is 0 and the remaining codes run without gaps from 7 to 42; no code between 1 and 6
     * is declared here.
     */
    public static final int ACTION_CODE_LOGOUT = 0;
    public static final int ACTION_CODE_SIGNED = 7;    //签到
    public static final int ACTION_CODE_VACCINE_MANAGE = 8;    //预约管理
    public static final int ACTION_CODE_PHYSICAL_REPORT = 9;    //预约体检报告
    public static final int ACTION_CODE_MEDICAL_MANAGE = 10;        //预约服务管理
    public static final int ACTION_CODE_TO_CHAT = 11;        //前往跟专家 健康卡聊天
    public static final int ACTION_CODE_MY_ACTIONS = 12;    //我参与的活动
    public static final int ACTION_CODE_PUBLISH = 13;    //发布活动
    public static final int ACTION_CODE_LOGIN_HEADER = 14;    //登录操作的头像等信息
    public static final int ACTION_CODE_MY_BABY = 15;    //我的宝宝 tab
    public static final int ACTION_CODE_MERCHANT_MESSAGE = 16;//商户消息
    public static final int ACTION_CODE_SYSTEM_MESSAGE = 17;//系统消息
    public static final int ACTION_CODE_FOLLOW = 18;//关注
    public static final int ACTION_CODE_FANS = 19;//粉丝
    public static final int ACTION_CODE_COLLECT = 20;//收藏
    public static final int ACTION_CODE_LEVEL = 21;//等级
    public static final int ACTION_CODE_SCORE = 22;//积分
    public static final int ACTION_CODE_MUM_HEADER = 23;//妈妈圈宝宝头像
    public static final int ACTION_CODE_MUM_LIKE = 24;//妈妈圈点赞
    public static final int ACTION_CODE_MUM_DISCUSS = 25;//妈妈圈 回评论
    public static final int ACTION_CODE_FOLLOW_MUM = 26;//关注妈妈
    public static final int ACTION_CODE_MY_MERCHANT_CHAT = 27;//妈妈圈的 我的商户聊天
    public static final int ACTION_CODE_MUM_USER_HEADER = 28;//个人页面登录 头像
    public static final int ACTION_CODE_OTHER_LOGIN = 29;
    public static final int ACTION_CODE_CHANGE_USERBG = 30;//专家的个人主页 更换背景图
    public static final int ACTION_CODE_WEB_TO_LOGIN = 31;//web登录
    public static final int ACTION_CODE_MY_COUPON = 32;//我的优惠券
    public static final int ACTION_CODE_HIGE_ASK = 33;//高端咨询和发起视频咨询
    public static final int ACTION_CODE_MORE_THERMOMETER_DATA = 34;
    public static final int ACTION_CODE_EXPECT = 35;
    public static final int ACTION_CODE_NO_LOGIN = 36;
    public static final int ACTION_CODE_MY_BEANS = 37;
    public static final int ACTION_CODE_MY_TEACHER = 38;
    public static final int ACTION_CODE_MY_REWARD = 39;
    public static final int ACTION_CODE_CALCGUIDE = 40;//测算指导
    public static final int ACTION_CODE_LISTENANDWRITE = 41;

    public static final int ACTION_CODE_SHOP = 42;//商城

    private String eventName;
    private int eventCode;

    private boolean isLogin;

    /**
     * isLogin is taken as a boxed Boolean but stored in a primitive field, so passing null throws
     * NullPointerException during unboxing.
     */
    public LoginEvent(Boolean isLogin, int eventCode, String eventName) {
        this.isLogin = isLogin;
        this.eventName = eventName;
        this.eventCode = eventCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Same unboxing as the constructor: a null argument throws instead of clearing the flag.
     */
    public void setLogin(Boolean login) {
        this.isLogin = login;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * Accepts any int, including the -1 posted when the launching intent lacks an eventCode extra.
     */
    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
