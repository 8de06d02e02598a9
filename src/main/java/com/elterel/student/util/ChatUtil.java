package com.elterel.student.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.activity.chat.ChatActivity;
import com.elterel.student.activity.chat.ChatDirectionActivity;
import com.elterel.student.activity.chat.ChatFeverActivity;
import com.elterel.student.activity.chat.ChatHistoryActivity;
import com.elterel.student.activity.chat.ChatOfCircleActivity;
import com.elterel.student.activity.chat.ChatSyncActivity;
import com.elterel.student.activity.chat.ChatSyncHistoryActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.SqlStr;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.Ask;
import com.elterel.student.meta.req.ListServ;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.meta.resp.ListServResp;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

import retrofit2.Call;
import retrofit2.Response;

public class ChatUtil {

	public static final String INTENT_EXTRA_USER_ID = "userId";

	public static final String EVENT_ID = "order_id";
	
	public static final String SERVICER_IMAC = "cust_im_accunt";

	public static final String EXECUTOR_ID = "executor_id";
	public static final String EXECUTOR_NICKNAME = "executor_nickname";
	public static final String EXECUTOR_HEADPIC = "executor_headurl";

	// 服务ID
	public static final String SER_EVENT_ID = "biz_serv_id";
	public static final String DIRECTION_EVENT_ID = "direction_to";

	// 其他字段
	public static final String MERCHANT_ID = "merchant_id";
	
	public static final String HEADPIC = "HEADPIC";
	public static final String CHANNEL = "CHANNEL";
	public static final String ADMIN_MSG_TYPE =   "type";

	//消息类型
	public static final String MSG_TYPE = "msgtype";

	//消息ID
	public static final String RECORD_ID = "record_id";
	public static final String RECORD_IMGURL = "record_imgurl";
	public static final String RECORD_TEXT = "record_text";

	//留言追加回答消息内容
	public static final String EXECUTOR_MSG = "executor_msg";

	public static final String CONSULTER = "consulter";
	public static final String CONSULT_OBJECT = "ConsultObject";

	//未读消息 0全部，1医生，2商家，3妈妈圈
	public static final int TYPE_MSGNUM_ALL = 0;
	public static final int TYPE_MSGNUM_DOCTOR = 1;
	public static final int TYPE_MSGNUM_MERCHANT = 2;
	public static final int TYPE_MSGNUM_MOM_CIRCLE = 3;
	public static final int TYPE_MSGNUM_MOM_CIRCLE_NEW = 4;
	public static final int TYPE_MSGNUM_OTHER = 5;
	public static final int TYPE_MSGNUM_MOM_CIRCLE_NEW_ONLY = 6;

	/**
	 * 会话信息
	 *
	 */
	public static void toChat(Activity activity, String userId, ConsultObject consultObject) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra(INTENT_EXTRA_USER_ID, userId);
		activity.startActivity(intent);
	}

	/**
	 * 会话信息
	 *
	 */
	public static void toChat(Activity activity, String userId, ConsultObject consultObject, boolean isFromConsult) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra(INTENT_EXTRA_USER_ID, userId);
		intent.putExtra("isFromConsult", isFromConsult);
		activity.startActivity(intent);
	}
	public static void toChatSync(Activity activity, String userId, ConsultObject consultObject, boolean isFromConsult) {
		Intent intent = new Intent(activity, ChatSyncActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra(INTENT_EXTRA_USER_ID, userId);
		intent.putExtra("isFromConsult", isFromConsult);
		activity.startActivity(intent);
	}
	/**
	 * 发热门诊咨询
	 *
	 */
	public static void toChatFever(Activity activity, String userId, ConsultObject consultObject, boolean isFromConsult) {
		Intent intent = new Intent(activity, ChatFeverActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra("isFromConsult", isFromConsult);
		activity.startActivity(intent);
	}

	/**
	 * 会话信息（订单消息）
	 *
	 */
	public static void toChatHistory(Activity activity, String userId, ConsultObject consultObject) {
		Intent intent = new Intent(activity, ChatHistoryActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra(INTENT_EXTRA_USER_ID, userId);
		activity.startActivity(intent);
	}
	public static void toChatSyncHistory(Activity activity, String userId, ConsultObject consultObject) {
		Intent intent = new Intent(activity, ChatSyncHistoryActivity.class);
		intent.putExtra(CONSULT_OBJECT, consultObject);
		intent.putExtra(INTENT_EXTRA_USER_ID, userId);
		activity.startActivity(intent);
	}

	/**
	 * 会话信息
	 *
	 */
	public static void toChatDirection(Activity activity, String userId, ConsultObject consultObject) {
		//根据商家ID获取服务信息
		doListServReq(activity, userId, consultObject);
	}
	/**
	 * 妈妈圈
	 *
	 */
	public static void toChatOfCircle(Activity activity) {
		Intent intent = new Intent(activity, ChatOfCircleActivity.class);
		intent.putExtra(CONSULT_OBJECT, new ConsultObject());
		intent.putExtra(INTENT_EXTRA_USER_ID, "adnmin");
		activity.startActivity(intent);
	}

	/**
	 * 获得消息的显示内容
	 *
	 */
	public static String getMessage(EMMessage message) {
		String msgstr = "";
		String msgType = message.getStringAttribute(ADMIN_MSG_TYPE, "-1");
		switch (message.getType()) {
			case TXT:
				msgstr = ((EMTextMessageBody)message.getBody()).getMessage();
				break;
			case IMAGE:
				msgstr = "[图片]";
				break;
			case VOICE:
				msgstr = "[语音]";
				break;
			case LOCATION:
				msgstr = "[位置]";
				break;
			case VIDEO:
				msgstr = "[视频]";
				break;
			case FILE:
				msgstr = "[文件]";
				break;
		}
		return msgstr;
	}

	/**
	 * 获得未读消息数
	 *
	 */
	public static int getNotReadMsgNumByOrderId(ContentResolver resolver, int merchantFlag, String order_id) {
		String selection = SqlStr.SELECTION_NO_READ_BY_ORDERID+order_id;
		return getNotReadMsgNum(resolver, merchantFlag, selection);
	}

	/**
	 * 获得未读消息数
	 *
	 */
	public static int getNotReadMsgNum(ContentResolver resolver, int merchantFlag) {
	    String selection = SqlStr.SELECTION_NO_READ;
	    return getNotReadMsgNum(resolver, merchantFlag, selection);
	}

	/**
	 * 获得未读消息数
	 *
	 */
	public static int getNotReadMerchantidMsgNum(ContentResolver resolver, String merchantid) {
	    String selection = SqlStr.SELECTION_NO_READ;

		// 转义单引号，避免拼接进查询条件时破坏SQL
		String safeMerchantid = merchantid == null ? null : merchantid.replace("'", "''");
		selection += " AND " + String.format("merchant_id='%s'", safeMerchantid);
		return getNotReadMsgNum(resolver, ChatUtil.TYPE_MSGNUM_OTHER, selection);
	}

	/**
	 * 获得未读消息数
	 *
	 */
	public static int getNotReadMsgNum(ContentResolver resolver, int merchantFlag, String selection) {
		// 根据商家ID及消息类型追加查询条件
		String selection_merchant_id = "";
		switch(merchantFlag){
			case TYPE_MSGNUM_ALL:					// 0 全部
				break;
			case TYPE_MSGNUM_DOCTOR://检查医生-妈咪圈 及客服消息
				selection_merchant_id = " AND ( ( merchant_id='' or merchant_id is null) and action_type!='202' and action_type!='201' and action_type!='203' )";
				break;
			case TYPE_MSGNUM_MERCHANT:// 2
				selection_merchant_id = " AND merchant_id is not null and merchant_id != ''";
				break;
			case TYPE_MSGNUM_MOM_CIRCLE: // 3
				selection_merchant_id = " AND ((action_type='202' or action_type='203') and read = 0 )";
				break;
			case TYPE_MSGNUM_MOM_CIRCLE_NEW://4
				selection_merchant_id = " AND ((action_type='202' or action_type='201' or action_type='203') and read = 0 )";
				break;
			case TYPE_MSGNUM_MOM_CIRCLE_NEW_ONLY://6
				selection_merchant_id = " AND (action_type='201' and read = 0 )";
				break;
		}

		selection += selection_merchant_id;
		Cursor cursor = resolver.query(ChatProvider.CONTENT_URI, new String[]{"count(pid)", "date", "message", "type"},
				selection, null, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * 发送消息：文字、图片消息先提交服务端，其他类型直接发送
	 *
	 */
	public static String doSendMessage(final ApiCallback callback, final EMMessage message, final Context context, final ConsultObject consultObject, int type) {

		String msgid = "";
		if (message.getBody() instanceof EMTextMessageBody) {
			doAddEventTextReq(callback, context, message, consultObject.getConsulteventid(), ((EMTextMessageBody) message.getBody()).getMessage(), consultObject.getMerchantid(), consultObject.getBizcustid(), consultObject.getLabelid(), consultObject.getConsulteTypeForAsk(), consultObject.getCustomerid(), consultObject.getResserial(), consultObject.getTempdevuid(), consultObject.getTemperature(), consultObject.getPreorderid(), consultObject.getConsultChildId());

		} else if (message.getBody() instanceof EMImageMessageBody) {
			doUploadPicReq(callback, context, consultObject.getConsulteventid(), message, consultObject.getMerchantid(), consultObject.getBizcustid(), consultObject.getLabelid(), consultObject.getConsulteTypeForAsk());
		}else{
			sendMessage(message, context);
		}

		return msgid;
	}

	private static void sendMessage(final EMMessage message, final Context context){
		if (message != null) {
			if(StringUtil.isNotEmpty(message.getTo())){
				message.setMessageStatusCallback(new EMCallBack() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onError(int code, String error) {
						if (201 == code) {
							//重新登录聊天服务器后重发
							if (context instanceof Activity) {
								ChatUtil.doImLogin((Activity) context, message);
							}
						}
						Log.e("XXXXXXXXXXXXXXXXXXXX", "SEND MSG ERROR:" + code + "_" + error);
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
				//发送消息
				EMClient.getInstance().chatManager().sendMessage(message);
			}

		}
	}

	/**
	 * 提交文字消息，成功后发送聊天消息
	 */
	public static void doAddEventTextReq(final ApiCallback callback, final Context context, final EMMessage message, String eventid, String text,
										 String merchant_id, String biz_custid, String label_id, String consulte_type, String req_consult_custid,
										 String resserial, String tempdevuid, String temperature, String preorderid, String childid) {
		doAddEventTextReq(callback, context, message, eventid, "text", text, "", "", merchant_id, biz_custid, label_id, consulte_type, req_consult_custid, resserial, tempdevuid, temperature, preorderid,childid, true);
	}

	public static void doAddEventTextReq(final ApiCallback callback, final Context context, final EMMessage message, String eventid, String msgtype, String text,
										 String picid, String voiceid, String merchantid, String bizcustid, String label_id, String consulte_type, String req_consult_custid,
										 String resserial, String tempdevuid, String temperature, String preorderid, String childid, final boolean sendHXMsg) {
		Ask reqbody = new Ask();
		reqbody.setChildid(ACache.get().getAsString("consult_childid"));
		reqbody.setLabelid(label_id);
		reqbody.setConsultetype(consulte_type);
		reqbody.setMsgtype(msgtype);
		reqbody.setOrderid(eventid);
		reqbody.setConsulterid(AppSession.getUserid());
		reqbody.setMsg(text);
		reqbody.setPicid(picid);
		reqbody.setVoiceid(voiceid);
		reqbody.setChannelid("1");
		reqbody.setMerchantid(merchantid);
		reqbody.setBizcustid(bizcustid);
		reqbody.setSender(AppSession.getUserid());
		reqbody.setResserial(resserial);
		reqbody.setCustomerid(req_consult_custid);
		reqbody.setTempdevuid(tempdevuid);
		reqbody.setTemperature(temperature);
		reqbody.setPreorderid(preorderid);
		reqbody.setChildid(childid);


		RequestHelper.getInstance().doRequest((Activity) context, reqbody, new ApiCallback<AskResp>(context) {
			@Override
			public void onResponseSuccess(Response response) {
				super.onResponseSuccess(response);

				AskResp reps = (AskResp) response.body();
				if(message != null && StringUtil.isNotEmpty(reps.getResponsebody().getImacct()))
					message.setTo(reps.getResponsebody().getImacct());
				if(sendHXMsg){
					sendMessage(message, context);
				}
				callback.onResponseSuccess(response);
			}

			@Override
			public void onResponseFailure(String resp_code, String resp_msg) {
				super.onResponseFailure(resp_code, resp_msg);
				callback.onResponseFailure(resp_code, resp_msg);
			}
		});
	}

	// 语音请求
	private void doAddEventVoiceReq(final ApiCallback callback, final Context context, final EMMessage message, String eventid, String voiceid, String merchantid, String bizcustid, String label_id, String consulte_type) {
		doAddEventTextReq(callback, context, message, eventid, "voice", "", "", voiceid, merchantid, bizcustid, label_id, consulte_type, "", "", "", "", "", "", true);
	}

	// 事件图片请求
	public static void doAddEventImageReq(final ApiCallback callback, final Context context, final EMMessage message, String eventid, String picid, String merchantid, String bizcustid, String label_id, String consulte_type) {
		doAddEventTextReq(callback, context, message, eventid, "picture", picid, picid, "", merchantid, bizcustid, label_id, consulte_type, "", "", "", "", "", "", true);
	}

	/**
	 * 查询商家服务，之后进入定向咨询界面
	 */
	private static void doListServReq(final Activity activity, final String userId, final ConsultObject consultObject) {
		ListServ req = new ListServ();
		req.setStatus("1");
		req.setMerchantid(consultObject.getMerchantid());
		req.setConsulterid(AppSession.getUserid());
		req.setPagenum("1");
		req.setPagesize("20");

		RequestHelper.getInstance().doRequest(activity, req, new ListServCallback(activity, consultObject));
	}

	public static class ListServCallback extends ApiCallback<ListServResp>{

		private Context activity;

		private ConsultObject consultObject;

		public ListServCallback(Context activity, ConsultObject consultObject) {
			super(activity);
			this.activity = activity;
			this.consultObject = consultObject;
		}

		@Override
		public void onResponseFailure(String resp_code, String resp_msg) {
			super.onResponseFailure(resp_code, resp_msg);
			Intent intent = new Intent(activity, ChatDirectionActivity.class);
			intent.putExtra(CONSULT_OBJECT, consultObject);
			intent.putExtra(INTENT_EXTRA_USER_ID, "");
			activity.startActivity(intent);
		}

		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			ListServResp listServResp = (ListServResp) response.body();

			ListServResp.Response_Body responsebody = listServResp.getResponsebody();
			Intent intent = new Intent(activity, ChatDirectionActivity.class);

			if(listServResp != null && listServResp.getResponsebody().getBizservice() != null && !responsebody.getBizservice().isEmpty()){
				consultObject.setConsulteventid(responsebody.getBizservice().get(0).getBizservid());
				intent.putExtra(INTENT_EXTRA_USER_ID, responsebody.getBizservice().get(0).getCustimac());

				EaseUser easeUser = new EaseUser(responsebody.getBizservice().get(0).getCustimac());
				easeUser.setAvatar(consultObject.getServuserheadpic());
				DemoHelper.getInstance().saveContact(easeUser);
			}else{
				intent.putExtra(INTENT_EXTRA_USER_ID, "");
			}
			intent.putExtra(CONSULT_OBJECT, consultObject);
			activity.startActivity(intent);
		}
	}

	public static void doImLogin(final Activity contetx, final EMMessage message) {
		String im_acct = SysSharePres.getInstance().getString("sp_code_imacct", "");
		String im_pwd = EncryptInterface.desUnEncryptData(SysSharePres.getInstance().getString("sp_code_impwd", ""));
		if (StringUtil.isNotEmpty(im_acct) && StringUtil.isNotEmpty(im_pwd))
			EMClient.getInstance().login(im_acct, im_pwd, new EMCallBack() {// 回调
				@Override
				public void onSuccess() {
					contetx.runOnUiThread(new Runnable() {
						public void run() {
							// ** 加载所有本地群和会话后重发消息
							Log.e("LoginActivity", "登录聊天服务器成功！");
							EMClient.getInstance().groupManager().loadAllGroups();
							EMClient.getInstance().chatManager().loadAllConversations();
							EMClient.getInstance().chatManager().sendMessage(message);
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {

				}
			});
	}

	/**
	 * 上传图片消息的本地图片，成功后提交图片消息
	 */
	public static void doUploadPicReq(final ApiCallback callback, final Context context, final String eventid, final EMMessage message, final String merchantid, final String bizcustid, final String label_id, final String consulteType) {
		final String toChatUsername = ((EMImageMessageBody) message.getBody()).getLocalUrl();

			UploadHelper.doUploadImage(context, toChatUsername,"9001", new UploadCallback() {
				@Override
				public void onResponse(Call call, Response response) {
					super.onResponse(call, response);
					Log.e("XXXXXXXXXXXXX", "" +response.headers().get("attachmentid"));
					Log.e("XXXXXXXXXXXXX", "" +response.headers().get("attchurl"));
					doAddEventImageReq(callback, context, message, eventid, response.headers().get("attchurl"), merchantid, bizcustid, label_id, consulteType);
					message.setAttribute("imgurl", response.headers().get("attchurl"));
				}
			}, 2F);
	}
}
