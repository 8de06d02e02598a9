package com.elterel.student.fragment.mom;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.student.R;
import com.elterel.student.adapter.HistoryAdvisoryAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.util.ChatUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists past consultations with query type "4".
 */
@SuppressLint("ValidFragment")
public class HistoryAdvisoryFrag extends EventBaseFragment implements BaseAdapter.OnRecyclerItemClickListener {

    private HistoryAdvisoryAdapter adapter;

    public HistoryAdvisoryFrag() {
        super("", "4");
    }
    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        QryEventResp resp = (QryEventResp) object;
        // Appends a further page, while onRefresh replaces the list.
        adapter.addAll(resp.getResponsebody().getEvent());
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        QryEventResp resp = (QryEventResp) object;
        adapter.setList(resp.getResponsebody().getEvent());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new HistoryAdvisoryAdapter(getActivity(),new ArrayList<QryEventResp.Response_Body.Event>());
        adapter.setItemClickLister(this);
        return adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Always opens chat history, whatever the event's server status.
        QryEventResp.Response_Body.Event event = adapter.getItem(position);
        ConsultObject obj = new ConsultObject();
        obj.setConsulteventid(event.getEventid());
        Log.e("测试历史订单的重发问题",""+event.getQuestion());
        obj.setConsultcontent("");
        obj.setConsulttime(event.getCreatetime());
        obj.setConsultuserid(AppSession.getUserid());
        obj.setServiceeventid(event.getEventid());
        obj.setServuserid(event.getCustusername());
        obj.setCustomerid(event.getCustomerid());
        obj.setJobTitle(event.getJobtitle());
        ChatUtil.toChatSyncHistory(getActivity(),event.getCustusername(),obj);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start. Registration here is paired with unregistering in onStop, so
        // events arrive only while started, and repeated start/stop cycles never register twice.
        launchRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event){
        // Only type 6 reloads. A missing attribute gives -1 and is ignored. A non-numeric value
        // throws NumberFormatException.
        int type = Integer.valueOf(event.getMessage().getStringAttribute("type", "-1"));
        if (type == 6) {
            launchRequest();
        }
    }
    @Override
    public View getNoDataTips(){
        ImageView imgTips = (ImageView) getView().findViewById(R.id.no_data_img_tips);
        imgTips.setImageResource(R.drawable.no_tip_msg);
        return imgTips;
    }

    /**
     * Returns null in place of the key EventBaseFragment would build ("server_history").
     */
    @Override
    public String getCacheKey(){
        return null;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }
}
