/*
 * Declares the Retrofit endpoints the app posts to, one method per server operation, each turning
 * a JSON request string into a typed reply. Every method sends a form-encoded POST whose whole
 * body is the single field data, to a relative path filled in at call time through the {API_URL}
 * placeholder. RequestHelper passes the same BaseConfig.API_URL for every call, so the path alone
 * does not tell operations apart. RequestHelper builds the implementation with Retrofit.create and
 * reaches these methods by reflection. It lowercases the request bean's simple class name and
 * looks up a method of that name taking two Strings. The returned Call is then enqueued, and Gson
 * turns the reply JSON into the declared response class.
 */
package com.elterel.student.meta;

import com.elterel.student.meta.resp.AddArticleResp;
import com.elterel.student.meta.resp.AddEventResp;
import com.elterel.student.meta.resp.AppFeedbackResp;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.meta.resp.BeansListResp;
import com.elterel.student.meta.resp.ChangeUserPwdResp;
import com.elterel.student.meta.resp.CheckOrderOvertimeResp;
import com.elterel.student.meta.resp.CloseOrderResp;
import com.elterel.student.meta.resp.CollectResp;
import com.elterel.student.meta.resp.CustServResp;
import com.elterel.student.meta.resp.DelArticleResp;
import com.elterel.student.meta.resp.DelEventResp;
import com.elterel.student.meta.resp.EditVaccinesResp;
import com.elterel.student.meta.resp.FindUserResp;
import com.elterel.student.meta.resp.FollowResp;
import com.elterel.student.meta.resp.GetWeChatPrePayIdResp;
import com.elterel.student.meta.resp.ImageValidateCodeResp;
import com.elterel.student.meta.resp.LikeEventResp;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.ListServResp;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.meta.resp.OrderRefundResp;
import com.elterel.student.meta.resp.OrderStatusResp;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.meta.resp.QryCalculationResp;
import com.elterel.student.meta.resp.QryChargeItemResp;
import com.elterel.student.meta.resp.QryCouponResp;
import com.elterel.student.meta.resp.QryDatasResp;
import com.elterel.student.meta.resp.QryDictationResp;
import com.elterel.student.meta.resp.QryDiscoveryResp;
import com.elterel.student.meta.resp.QryDoctorResp;
import com.elterel.student.meta.resp.QryEventReplyResp;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.meta.resp.QryFollowInfoResp;
import com.elterel.student.meta.resp.QryHistoryResp;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.meta.resp.QryMyRewardsResp;
import com.elterel.student.meta.resp.QryMyTeachersResp;
import com.elterel.student.meta.resp.QryMyVaccResp;
import com.elterel.student.meta.resp.QryNearDoctorResp;
import com.elterel.student.meta.resp.QryNearHospitalResp;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.meta.resp.QryOrderDetailsResp;
import com.elterel.student.meta.resp.QryOrderTypeResp;
import com.elterel.student.meta.resp.QryQuestionTypeResp;
import com.elterel.student.meta.resp.QryRewardItemsResp;
import com.elterel.student.meta.resp.QryToolsResp;
import com.elterel.student.meta.resp.QryeventLikedResp;
import com.elterel.student.meta.resp.QueryAreaResp;
import com.elterel.student.meta.resp.QueryDictionaryDataResp;
import com.elterel.student.meta.resp.QueryQuestionLabelsResp;
import com.elterel.student.meta.resp.RechargeListResp;
import com.elterel.student.meta.resp.ReplyEventResp;
import com.elterel.student.meta.resp.ReportResp;
import com.elterel.student.meta.resp.SendDeviceInfoResp;
import com.elterel.student.meta.resp.SendRewardResp;
import com.elterel.student.meta.resp.SmsValidateCodeResp;
import com.elterel.student.meta.resp.TeacherRewardsResp;
import com.elterel.student.meta.resp.TranAreaResp;
import com.elterel.student.meta.resp.UploadDatasBatchResp;
import com.elterel.student.meta.resp.UploadDatasResp;
import com.elterel.student.meta.resp.UserActionResp;
import com.elterel.student.meta.resp.UserLoginResp;
import com.elterel.student.meta.resp.UserLogoutResp;
import com.elterel.student.meta.resp.WechatPrepayResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Method names here must stay all lowercase and keep the (String, String) parameter list.
 * RequestHelper finds them with getDeclaredMethod(name.toLowerCase(), String.class, String.class).
 * A camelCase name or a changed signature makes that lookup throw NoSuchMethodException, and
 * doRequest then returns false without sending anything.
 */
public interface ApiRequest {

	/**
	 * Reached when the request bean's simple class name lowercases to addarticle, for example a
	 * class named AddArticle. The reply JSON is parsed into AddArticleResp.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AddArticleResp> addarticle(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<DelArticleResp> delarticle(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AddEventResp> addevent(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<DelEventResp> delevent(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AskResp> ask(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Lookup needs an exact name match. A bean named CheckOrderOvertime gives checkorderovertime
	 * and lands here, while CheckOrderOverTime would also lowercase to the same name.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<CheckOrderOvertimeResp> checkorderovertime(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<CloseOrderResp> closeorder(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<FindUserResp> finduser(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryArticlesResp> qryarticles(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryArticlesCatalogResp> qryarticlescatalog(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryChargeItemResp> qrychargeitem(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * RequestHelper enqueues the Call with a raw Callback, so nothing checks that the caller's
	 * Callback expects QryDatasResp. A mismatch only shows up as a ClassCastException when the
	 * callback reads the body as its own type.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryDatasResp> qrydatas(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryDiscoveryResp> qrydiscovery(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * For a non-2xx HTTP status, Retrofit still calls onResponse but body() is null, so callers
	 * must check the body before reading QryOrderDetailsResp.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryOrderDetailsResp> qryorderdetails(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryOrderTypeResp> qryordertype(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryRewardItemsResp> qryrewarditems(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryToolsResp> qrytools(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QueryQuestionLabelsResp> queryquestionlabels(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ReplyEventResp> replyevent(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<SmsValidateCodeResp> smsvalidatecode(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Distinct from uploaddatasbatch below: a bean named UploadDatas maps only here and
	 * UploadDatasBatch only there, because getDeclaredMethod matches the whole name.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UploadDatasResp> uploaddatas(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * A network or parse failure reaches the callback's onFailure instead of onResponse, so a
	 * login reply is only available in onResponse with a non-null body.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserLoginResp> userlogin(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Shares UserLoginResp with userlogin, so a callback written for login replies also fits
	 * registration replies.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserLoginResp> userregister(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<EditVaccinesResp> editvaccines(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Like every method here, the returned Call can be executed only once. RequestHelper enqueues
	 * it a single time, so a retry needs a new doRequest call that makes a fresh Call.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserLogoutResp> userlogout(@Path("API_URL")String API_URL,  @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ManageChildResp> managechild(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ManageUserResp> manageuser(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<WechatPrepayResp> wechatprepay(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<RechargeListResp> rechargelist(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryCalculationResp> qrycalculation(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<AppFeedbackResp> appfeedback(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ChangeUserPwdResp> changeuserpwd(@Path("API_URL") String API_URL, @Field("data") String data);
	

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QueryAreaResp> queryarea(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QueryDictionaryDataResp> querydictionarydata(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Separate from wechatprepay above: each has its own lowercase name and response class, so a
	 * bean named GetWeChatPrePayId reaches this one and WechatPrepay reaches that one.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<GetWeChatPrePayIdResp> getwechatprepayid(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryMerchantResp> qrymerchant(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * Gson fills QryCouponResp field by field from the reply. JSON keys with no matching field are
	 * ignored, and missing keys leave fields at their Java defaults.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryCouponResp> qrycoupon(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OrderRefundResp> orderrefund(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryFollowInfoResp> qryfollowinfo(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryDoctorResp> qrydoctor(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<OrderStatusResp> orderstatus(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ImageValidateCodeResp> imagevalidatecode(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<CollectResp> collect(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryHistoryResp> qryhistory(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<FollowResp> follow(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<CustServResp> custserv(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<SendDeviceInfoResp> senddeviceinfo(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UserActionResp> useraction(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ReportResp> report(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<UploadDatasBatchResp> uploaddatasbatch(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryMyTeachersResp> qrymyteachers(@Path("API_URL") String API_URL, @Field("data") String data);

    @FormUrlEncoded
	@POST("{API_URL}")
	Call<QryMyRewardsResp> qrymyrewards(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryQuestionTypeResp> qryquestiontype(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryDictationResp> qrydictation(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryMyVaccResp> qrymyvacc(@Path("API_URL") String API_URL, @Field("data") String data);

	/**
	 * qryevent, qryeventreply and qryeventliked share a prefix but never collide, since lookup is
	 * on the full lowercased name.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryEventReplyResp> qryeventreply(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryNearHospitalResp> qrynearhospital(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryNearDoctorResp> qryneardoctor(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryNearMumResp> qrynearmum(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryEventResp> qryevent(@Path("API_URL") String API_URL, @Field("data") String data);
	
	/**
	 * The response class name has its own capitalisation, but dispatch depends only on this
	 * method's name, so a bean named QryEventLiked still reaches it.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<QryeventLikedResp> qryeventliked(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<LikeEventResp> likeevent(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<SendRewardResp> sendreward(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<TeacherRewardsResp> teacherrewards(@Path("API_URL") String API_URL, @Field("data") String data);
	
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<TranAreaResp> tranarea(@Path("API_URL") String API_URL, @Field("data") String data);
	
	/**
	 * Called like the rest, with BaseConfig.API_URL as the path and the serialized request as
	 * data. A bean named BeansList maps to beanslist.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<BeansListResp> beanslist(@Path("API_URL") String API_URL, @Field("data") String data);

	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ListServResp> listserv(@Path("API_URL") String API_URL, @Field("data") String data);
	
	/**
	 * Any new endpoint added here needs a response class, an all-lowercase name equal to its
	 * bean's lowercased simple name, and the same two annotated String parameters.
	 */
	@FormUrlEncoded
	@POST("{API_URL}")
	Call<ListEventResp> listevent(@Path("API_URL") String API_URL, @Field("data") String data);

}
