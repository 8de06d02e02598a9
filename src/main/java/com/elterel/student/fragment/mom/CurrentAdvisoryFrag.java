package com.elterel.student.fragment.mom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.CurrentAdvisoryAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.util.ChatUtil;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists ongoing consultations with query type "3". When logged out, it shows the login prompt
 * instead.
 */
@SuppressLint("ValidFragment")
public class CurrentAdvisoryFrag extends EventBaseFragment
		implements BaseAdapter.OnRecyclerItemClickListener {

	private CurrentAdvisoryAdapter currentAdvisoryAdapter;
	private View onLoginView;

	/**
	 * Any message sent here triggers requestData after normal dispatch. It is used only for the
	 * delayed reload after login.
	 */
	private Handler requestDataHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			requestData();
		}

	};

	@Override
	public View getNoDataTips() {
		ImageView imgTips = (ImageView) getView().findViewById(R.id.no_data_img_tips);
		imgTips.setImageResource(R.drawable.no_tip_msg);
		return imgTips;
	}

	/**
	 * Empty childId with type "3".
	 */
	public CurrentAdvisoryFrag() {
		super("", "3");
	}

	@Override
	protected void initView() {
		super.initView();
		onLoginView = getView().findViewById(R.id.no_login_layout);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestDataHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		// A new adapter on each call. The field ends up holding whichever adapter initRecyclerView
		// attached last.
		currentAdvisoryAdapter = new CurrentAdvisoryAdapter(getActivity(), new ArrayList<QryEventResp.Response_Body.Event>());
		currentAdvisoryAdapter.setItemClickLister(this);
		return currentAdvisoryAdapter;
	}

	@Override
	protected void onPageUpdate(Object object) {
		super.onPageUpdate(object);
		QryEventResp resp = (QryEventResp) object;
		// A further page is appended, while onRefresh replaces the whole list.
		currentAdvisoryAdapter.addAll(resp.getResponsebody().getEvent());
		currentAdvisoryAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onRefresh(Object object) {
		super.onRefresh(object);
		QryEventResp resp = (QryEventResp) object;
		currentAdvisoryAdapter.setList(resp.getResponsebody().getEvent());
		currentAdvisoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View v, int position) {
		// The event id fills both consult and service event ids, and content is sent empty.
		QryEventResp.Response_Body.Event event = currentAdvisoryAdapter.getItem(position);
		ConsultObject obj = new ConsultObject();
		obj.setConsulteventid(event.getEventid());
		Log.e("测试环信重发咨询问题",""+event.getQuestion());
		obj.setConsultcontent("");
		obj.setConsulttime(event.getCreatetime());
		obj.setConsultuserid(AppSession.getUserid());
		obj.setServiceeventid(event.getEventid());
		obj.setServuserid(event.getCustusername());
		obj.setCustomerid(event.getCustomerid());
		obj.setJobTitle(event.getJobtitle());
		// Only serverstatus "0" opens a live chat. Any other value, including null, opens history.
		if("0".equals(event.getServerstatus())){
			ChatUtil.toChatSync(getActivity(),event.getCustusername(),obj,false);
		}else{
			ChatUtil.toChatSyncHistory(getActivity(),event.getCustusername(),obj);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start. The login button listener is set again each time, replacing the
		// previous one.
		requestData();
		getView().findViewById(R.id.btn_tologin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_NO_LOGIN, "");
			}
		});
	}

	/**
	 * Needs onLoginView from initView. The list loads only with a session; otherwise only the
	 * prompt is shown.
	 */
	private void requestData() {
		if (AppSession.isLogining()){
			BaseRequest request = this.initPageRequest();
			this.resetRequest(request);
			launchRequest();
			onLoginView.setVisibility(View.GONE);
		}else{
			onLoginView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveNewMessage(MessageEvent event){
		// A missing attribute defaults to -1. A non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		int type = Integer.valueOf(event.getMessage().getStringAttribute("type", "-1"));
		if (type > 0) {//需要刷新列表数据
			BaseRequest request = this.initPageRequest();
			this.resetRequest(request);
			launchRequest();
		}else{//不需要刷新列表数据
			// Only row 0 gets the digest and sender name. An empty list just redraws.
			if(!currentAdvisoryAdapter.getList().isEmpty()){
				currentAdvisoryAdapter.getItem(0).setLastmsg(EaseCommonUtils.getMessageDigest(event.getMessage(),getActivity()));
				currentAdvisoryAdapter.getItem(0).setCustusername(event.getMessage().getUserName());
			}
			currentAdvisoryAdapter.notifyDataSetChanged();
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event){
		// The reload runs 2000 ms later. Each login event queues its own reload.
		requestDataHandler.sendEmptyMessageDelayed(0,2000);
	}
	/**
	 * Returns null in place of the key EventBaseFragment would build ("server_ing").
	 */
	@Override
	public String getCacheKey() {
		return null;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.current_advisory_fragment;
	}
}
