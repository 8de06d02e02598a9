/*
 * Shows the home tools as a three-column grid and opens whichever tool the user taps. onCreate
 * sends the tool query, and both onResume and the query callback call initView. initView waits,
 * then builds a fresh adapter over mDataLists, so the grid first shows whatever list exists at
 * resume and is rebuilt once the response replaces that list. Taps on native tools (tooltype "1")
 * open a screen chosen by localflag, four of them only when PermissionManager reports that no
 * login is needed. Any other tool opens its serviceurl through IntentUtil.sendWebIntent, and each
 * successful response is also cached as JSON.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.student.R;
import com.elterel.student.activity.mum.MedicalManageActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.activity.my.MyActionsActivity;
import com.elterel.student.adapter.ToolsAdapterNew;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.MessageEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryTools;
import com.elterel.student.meta.resp.QryToolsResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 小工具界面
 */
public class HomeToolsActivity extends BaseActivity {
    private RecyclerView mRecyclerViewHomeTools;
    private ToolsAdapterNew mToolsAdapter;
    /**
     * Starts as an empty list so the first delayed bind has something to size; the query callback
     * replaces this reference rather than filling the list.
     */
    private List<QryToolsResp.Response_Body.ToolsBean> mDataLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tools);
        // The query starts before any view is bound, and its reply may come before or after the
        // bind posted from onResume; either way the callback binds again.
        doQryToolsReq();
        getToolbar().setNavigationIcon(R.drawable.ic_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen rebuilds the adapter from the current
        // list.
        initView();
    }

    private void initView() {
        mRecyclerViewHomeTools = (RecyclerView) findViewById(R.id.recyclerView_home_tools);
        // Waits 300 ms and then binds whatever list mDataLists holds at that moment. A response
        // that arrives later swaps in a new list and runs this again to bind it.
        mRecyclerViewHomeTools.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("数据集合的大小2", "" + mDataLists.size());
                // Each run builds a new adapter over the list mDataLists points to right now,
                // which is why a replaced list needs another initView call to appear.
                mToolsAdapter = new ToolsAdapterNew(HomeToolsActivity.this, mDataLists);
                mRecyclerViewHomeTools.setAdapter(mToolsAdapter);
                mRecyclerViewHomeTools.setLayoutManager(new GridLayoutManager(HomeToolsActivity.this, 3));
                // With an empty list the grid is still bound but gets no click listener; the
                // rebind after a non-empty response attaches one.
                if (mToolsAdapter == null || mDataLists.size() == 0) {
                    return;
                }
                mToolsAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View holder, int postion) {
                        // Calling equals on the literal means a null tooltype falls through to the
                        // web branch instead of throwing.
                        if ("1".equals(mDataLists.get(postion).getTooltype())) {
                            String localflag = mDataLists.get(postion).getLocalflag();
                            // Flag "1" opens its screen with no login check, and a flag with no
                            // branch here does nothing on tap.
                            if ("1".equals(localflag)) {
                                IntentUtil.sendIntent(HomeToolsActivity.this, RaiseCourseActivity.class);
                            } else if ("2".equals(localflag)) {//我的活动
                                // When isNotNeedLogin returns false the tap ends here without
                                // opening anything; the action code passed in names which tool was
                                // asked for.
                                if (PermissionManager.isNotNeedLogin(HomeToolsActivity.this, LoginEvent.ACTION_CODE_MY_ACTIONS, "")) {
                                    IntentUtil.sendIntent(HomeToolsActivity.this, MyActionsActivity.class);
                                } else {
                                    return;
                                }
                            } else if ("3".equals(localflag)) {//疫苗管理
                                if (PermissionManager.isNotNeedLogin(HomeToolsActivity.this, LoginEvent.ACTION_CODE_VACCINE_MANAGE, "")) {
                                    IntentUtil.sendIntent(HomeToolsActivity.this, VaccineManageActivity.class);
                                } else {
                                    return;
                                }
                            } else if ("4".equals(localflag)) {//体检报告
                                if (PermissionManager.isNotNeedLogin(HomeToolsActivity.this, LoginEvent.ACTION_CODE_PHYSICAL_REPORT, "")) {
                                    IntentUtil.sendIntent(HomeToolsActivity.this, PhysicalReportActivity.class);
                                } else {
                                    return;
                                }
                            } else if ("5".equals(localflag)) {//就诊档案
                                if (PermissionManager.isNotNeedLogin(HomeToolsActivity.this, LoginEvent.ACTION_CODE_MEDICAL_MANAGE, "")) {
                                    IntentUtil.sendIntent(HomeToolsActivity.this, MedicalManageActivity.class);
                                } else {
                                    return;
                                }
                            }
                        } else {
                            Log.e("测试工具0", "type");
                            // Every non-native tool is opened as a web page, using the item's
                            // serviceurl and title.
                            IntentUtil.sendWebIntent(HomeToolsActivity.this, mDataLists.get(postion).getServiceurl(), mDataLists.get(postion).getTitle());
                        }
                    }
                });
            }
        }, 300);
    }

    /**
     * Queries the tools for the session's user id; the reply is handled by QryToolsCallback bound
     * to this activity.
     */
    private void doQryToolsReq() {
        QryTools qryTool = new QryTools();
        qryTool.setConsulterid(AppSession.getUserid());
        doRequest(qryTool, new QryToolsCallback(this));

    }

    /**
     * 小工具接口
     */

    public class QryToolsCallback extends ApiCallback<QryToolsResp> {
        public QryToolsCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QryToolsResp toolresp = (QryToolsResp) response.body();
            // Replaces the list with the server's list; an empty list from the server leaves the
            // grid with no click handling.
            mDataLists = toolresp.getList();
            Log.e("数据集合的大小", "" + mDataLists.size());
            initView();
            // Stores the whole response, serialised back to JSON, under the key "home_tools",
            // after the grid rebind has been posted.
            ACache.get().put("home_tools", GsonUtil.toJson(toolresp).toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void showMsgTip() {
        if (mToolsAdapter != null) {
            int notReadNum = 0;// 未读消息数
            if (AppSession.isLogining()) {
                notReadNum = ChatUtil.getNotReadMsgNum(getContentResolver(), 1);
            }
            mToolsAdapter.showMsgTip(notReadNum > 0);
            mToolsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(MessageEvent event) {
    }

}
