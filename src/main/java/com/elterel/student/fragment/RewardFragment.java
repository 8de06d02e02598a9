/*
 * Shows a teacher's reward history as a paged list and lets the user send a reward tied to an
 * order. initView loads the teacher's profile into the adapter's header fields. Each onResume
 * restarts the paged history request and loads the selectable reward items. Once the items arrive,
 * the adapter gets a close action that finishes the activity and a reward action that posts
 * SendReward, finishing the activity on success.
 */
package com.elterel.student.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.CustomToast;
import com.elterel.student.R;
import com.elterel.student.adapter.MyRewardItemAdapter;
import com.elterel.student.adapter.TeacherRewardAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.QryDoctor;
import com.elterel.student.meta.req.QryRewardItems;
import com.elterel.student.meta.req.SendReward;
import com.elterel.student.meta.req.TeacherRewards;
import com.elterel.student.meta.resp.QryDoctorResp;
import com.elterel.student.meta.resp.QryRewardItemsResp;
import com.elterel.student.meta.resp.TeacherRewardsResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 打赏
 */
@SuppressLint("ValidFragment")
public class RewardFragment extends BasePageListFragment {
    private TeacherRewardAdapter mAdapter;
    private List<TeacherRewardsResp.Response_Body.Item> list = new ArrayList<>();
    private List<QryRewardItemsResp.Response_Body.Item> actionsList = new ArrayList<>();
    private String teacherid;
    private String orderId;

    /**
     * This is the only constructor, and it takes the teacher and order ids that the history,
     * profile and reward requests use. Without a no-argument constructor the system cannot
     * recreate the fragment by itself, which is what the lint suppression covers.
     */
    public RewardFragment(String teacherid, String orderId) {
        this.teacherid = teacherid;
        this.orderId = orderId;
    }

    @Override
    protected BaseRequest initPageRequest() {
        TeacherRewards qry = new TeacherRewards();
        qry.setTeacherid(teacherid);
        qry.setPagenum("1");
        qry.setPagesize("20");
        return qry;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPageUpdate(Object result) {
        super.onPageUpdate(result);
        TeacherRewardsResp resp = (TeacherRewardsResp) result;
        mAdapter.addAll(resp.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        TeacherRewardsResp resp = (TeacherRewardsResp) result;
        List<TeacherRewardsResp.Response_Body.Item> itemList = resp.getResponsebody().getList();
        // A null entry is inserted at position 0 ahead of the rewards. onPageUpdate appends
        // without one, so only a refresh adds it. For example, a refresh returning 3 rewards gives
        // the adapter 4 entries, with index 0 null.
        itemList.add(0, null);
        mAdapter.setList(itemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The adapter starts on the empty list field, and setList replaces that list on each
        // refresh.
        mAdapter = new TeacherRewardAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public View getNoDataTips() {
        // The view must exist, because this searches the inflated layout for no_data_img_tips.
        ImageView circleIV = (ImageView) getView().findViewById(R.id.no_data_img_tips);
        circleIV.setImageResource(R.drawable.no_tip_reward);
        return circleIV;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen reloads the history and fetches
        // the reward items again.
        launchRequest();
        doQryRewardItems();
    }

    private void doQryRewardItems() {
        doRequest(new QryRewardItems(), new QryRewardItemsCallBack(getActivity()));
    }


    class QryRewardItemsCallBack extends ApiCallback {
        public QryRewardItemsCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            QryRewardItemsResp qryRewardItemsResp = (QryRewardItemsResp) response.body();
            // The reward items feed a nested adapter inside the list adapter, and the listeners
            // below are set again each time the items load.
            mAdapter.setMyRewarditemAdapter(new MyRewardItemAdapter(getActivity(), qryRewardItemsResp.getResponsebody().getList()));
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnClickCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mAdapter.setOnClickRewardListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendReward qry = new SendReward();
                    qry.setUserid(AppSession.getUserid());
                    qry.setTeacherid(teacherid);
                    // Content and type are read from the adapter when the button is tapped, so
                    // they reflect the current input and the checked item at that moment.
                    qry.setContent(mAdapter.getRewardContent());
                    qry.setType(mAdapter.getCheckedItemType());
                    qry.setOrderid(orderId);
                    doRequest(qry, new ApiCallback(getActivity()) {
                        @Override
                        public void onResponseSuccess(Response response) {
                            super.onResponseSuccess(response);
                            CustomToast.shortShow("发送成功");
                            // Only the success callback closes the screen.
                            getActivity().finish();
                        }
                    });

                }
            });
        }

        @Override
        public void onResponseFailure(String code, String message) {
            super.onResponseFailure(code, message);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initCustomerInfo();
    }

    public void initCustomerInfo() {
        QryDoctor qryDoctor = new QryDoctor();
        qryDoctor.setUserid(AppSession.getUserid());
        // The profile request sends the teacher id as customerid together with the user id.
        qryDoctor.setCustomerid(teacherid);
        RequestHelper.getInstance().doRequest(getActivity(), qryDoctor, new ApiCallback(getActivity()) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                QryDoctorResp resp = (QryDoctorResp) response.body();
                // Head image, nickname and title go into the adapter's header fields, and the list
                // is redrawn to show them.
                mAdapter.setHeadUrl(resp.getResponsebody().getHeadurl());
                mAdapter.setName(resp.getResponsebody().getNickname());
                mAdapter.setTitle(resp.getResponsebody().getTitle());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public String getCacheKey() {
        return null;
    }

}
