package com.elterel.student.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.activity.my.MerchantMessageActivity;
import com.elterel.student.activity.my.MyActionsActivity;
import com.elterel.student.activity.my.MyBabyActivity;
import com.elterel.student.activity.my.MyBeansActivity;
import com.elterel.student.activity.my.MyCollectActivity;
import com.elterel.student.activity.my.MyCouponActivity;
import com.elterel.student.activity.my.MyFansActivity;
import com.elterel.student.activity.my.MyFollowActivity;
import com.elterel.student.activity.my.MyNotifyActivity;
import com.elterel.student.activity.my.MyRewardActivity;
import com.elterel.student.activity.my.MyTeacherActivity;
import com.elterel.student.activity.my.SettingsActivity;
import com.elterel.student.activity.my.UserInfoActivity;
import com.elterel.student.adapter.MyFragmentAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.dialog.ShareDialog;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab. It shows a 4-column grid built from names and drawables, and routes each tap by
 * the label text of the tapped entry.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Entry i pairs with drawables[i], and setClickEvent matches these exact strings. A label
     * changed here must also change in the matching branch there.
     */
    public static String names[] = new String[]{"我的信息",
            "我的学豆", "咨询记录",
            "我的教师", "我的心意", "意见反馈", "邀请好友", "设置",
    };
    /**
     * Each element is a one-key map from label to icon, in names order.
     */
    private ArrayList<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
    /**
     * Must have at least names.length entries. initView indexes it with the same i, so a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    private int[] drawables = new int[]{R.drawable.ic_my_baby, R.drawable.ic_mybeans,
            R.drawable.icon_advisory_record, R.drawable.ic_my_teacher,
            R.drawable.ic_my_reward, R.drawable.ic_feedback, R.drawable.ic_invite, R.drawable.ic_my_setting
    };
    private MyFragmentAdapter mMyAdapter;
    private RecyclerView mRecycleView;
    private HeadView mImageBaby;
    private TextView mTextBabyName;
    private TextView mTextMomState;
    private ImageView mImgClickEdit;

    @Override
    protected void initView() {
        mImageBaby = (HeadView) getView().findViewById(R.id.frag_my_baby_img);
        mTextBabyName = (TextView) getView().findViewById(R.id.frag_my_baby_name);
        mImgClickEdit = (ImageView) getView().findViewById(R.id.frag_my_edit);
        mTextMomState = (TextView) getView().findViewById(R.id.frag_my_mom_state);
        mRecycleView = (RecyclerView) getView().findViewById(R.id.frag_my_recycleview);
        // With 4 columns, the eight entries lay out as two rows.
        mRecycleView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
        mRecycleView.setHasFixedSize(true);
        // This guard keeps a repeated initView call from appending the eight entries a second
        // time.
        if (list.size() == 0) {
            for (int i = 0; i < names.length; i++) {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put(names[i], drawables[i]);
                list.add(map);
            }
        }
        // The adapter is kept between calls, but the RecyclerView is looked up again each time, so
        // it still has to be attached below.
        if (mMyAdapter == null) {
            mMyAdapter = new MyFragmentAdapter(this.getContext(), list);
        }
        mRecycleView.setAdapter(mMyAdapter);
        mMyAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtil.w("IIIIIIIIIII", "position--------->" + position);
                // Position indexes names directly. This holds because list was filled in names
                // order.
                setClickEvent(names[position]);

            }
        });

        mTextBabyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is ignored. Tapping the name opens no screen from here.
                PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_LOGIN_HEADER, "");
            }
        });
        mImageBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens user info only when this call returns true.
                if (PermissionManager.isNotNeedLogin(MyFragment.this.getActivity(), LoginEvent.ACTION_CODE_LOGIN_HEADER, "")) {
                    startActivity(new Intent(MyFragment.this.getActivity(), UserInfoActivity.class));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Runs on every onResume. It returns early if initView has not yet bound the header views.
     */
    public void initData() {
        if (mImageBaby == null || mTextBabyName == null || mTextMomState == null || mImgClickEdit == null) {
            return;
        }
        mImageBaby.setHeadImage(getContext(), AppSession.getHeadurl(), 2, R.drawable.icon_default_baby);
        if (mTextBabyName == null) {
            return;
        }
        // Logged-out text is set first and is replaced only when a session exists.
        mTextBabyName.setText("登录/注册");
        if (AppSession.isLogining()) {

            mTextBabyName.setText(AppSession.getNickname());
            // The header line is the grade item name followed directly by the semester item name,
            // both looked up from the login response codes.
            String grade = DictitemDataUtil.getDictitem().getItemname("GRADE", AppSession.getUserLoginResp().getGrade());
            String semester = DictitemDataUtil.getDictitem().getItemname("SEMESTER", AppSession.getUserLoginResp().getSemester());
            mTextMomState.setText(grade + semester);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void onClick(View v) {
    }
    /**
     * Dispatches on the exact label. The number passed to isNotNeedLogin differs per entry.
     * Settings and feedback open without that check.
     */
    private void setClickEvent(String s) {
        if ("设置".equals(s)) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return;
        }
        if ("我的优惠券".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MY_COUPON, "")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyCouponActivity.class);
                intent.putExtra("type_coupon", "my_coupon");
                startActivity(intent);
            }
            return;
        }
        if ("咨询记录".equals(s)) {
            if (PermissionManager.isNotNeedLogin((Activity) getContext(), LoginEvent.ACTION_CODE_MY_ACTIONS, "")) {
                IntentUtil.sendIntent(getContext(), MyActionsActivity.class);
            }
        }
        if ("我的学豆".equals(s)) {
            if (PermissionManager.isNotNeedLogin((Activity) getContext(), LoginEvent.ACTION_CODE_MY_BEANS, "")) {
                IntentUtil.sendIntent(getContext(), MyBeansActivity.class);
            }
        }


        if ("我的教师".equals(s)) {//我的教师
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MY_TEACHER, "")) {
                IntentUtil.sendIntent(getActivity(), MyTeacherActivity.class);
            }
            return;
        }
        if ("我的心意".equals(s)) {//我的心意
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MY_REWARD, "")) {
                IntentUtil.sendIntent(getActivity(), MyRewardActivity.class);
            }
            return;
        }

        if ("我的信息".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MY_BABY, "")) {
                IntentUtil.sendIntent(getActivity(), MyBabyActivity.class);
            }
            return;
        }

        if ("商家消息".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_MERCHANT_MESSAGE, "")) {
                IntentUtil.sendIntent(getActivity(), MerchantMessageActivity.class);
            }
            return;
        }
        if ("关注".equals(s) && PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_FOLLOW, "")) {
            IntentUtil.sendIntent(getActivity(), MyFollowActivity.class);
            return;
        }
        if ("关注".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_FOLLOW, "")) {
                IntentUtil.sendIntent(getActivity(), MyFollowActivity.class);
            }
            return;
        }
        if ("粉丝".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_FANS, "")) {
                IntentUtil.sendIntent(getActivity(), MyFansActivity.class);
            }
            return;
        }
        if ("收藏".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_COLLECT, "")) {
                IntentUtil.sendIntent(getActivity(), MyCollectActivity.class);
            }
            return;
        }
        if ("系统提醒".equals(s)) {
            if (PermissionManager.isNotNeedLogin(getActivity(), LoginEvent.ACTION_CODE_SYSTEM_MESSAGE, "")) {
                IntentUtil.sendIntent(getActivity(), MyNotifyActivity.class);
            }
            return;
        }
        if ("意见反馈".equals(s)) {
            IntentUtil.sendIntent(getActivity(), FeedbackActivity.class);
            return;
        }
        if ("邀请好友".equals(s)) {
            // The user id is appended only when logged in. For example, user id 42 makes the link
            // end in "?userId=42". This assumes the stored link has no query string of its own.
            String shraeLink = DictitemDataUtil.getDictitem().getItemname("SHARE_LINK", "SHARE_LINK_REGISTER");
            if (AppSession.isLogining()) {
                shraeLink = shraeLink + "?userId=" + AppSession.getUserid();
            }
            new ShareDialog(getActivity(), 0, "作业问问：在线咨询学习好帮手", "您的好友邀请您体验，注册有礼", shraeLink, "").init();
            return;
        }

    }



    /**
     * Returns the shared static array itself. Writing into it changes both the grid labels and
     * click matching.
     */
    public String[] getItemNames() {
        return names;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so events also
        // arrive while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        showMsgTip();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
        showMsgTip();
    }
    /**
     * mMyAdapter is created only in initView. This relies on initView having run before onStart
     * and before any MessageEvent. A count above zero turns the tip on; logged out always gives 0,
     * so both tips hide.
     */
    private void showMsgTip(){
        int newMsgCount = !AppSession.isLogining() ? 0 : ChatUtil.getNotReadMsgNum(getActivity().getContentResolver(),2);
        mMyAdapter.showMerchantMsgTip(newMsgCount>0);
        mMyAdapter.notifyDataSetChanged();

        newMsgCount = !AppSession.isLogining() ? 0 : ChatUtil.getNotReadMsgNum(getActivity().getContentResolver(),1);
        mMyAdapter.showDoctorsgTip(newMsgCount>0);
        mMyAdapter.notifyDataSetChanged();
    }
}
