/*
 * Hosts two tabs, a vaccine record page and a vaccine knowledge page, under a horizontal strip of
 * the user's children. Children come from the "my_child" cache when it holds anything, and only
 * otherwise from a request whose success callback also writes the cache. Child choices reach
 * whichever object registered a BabySelectedListener: a row click passes the clicked child, and
 * loading a list passes the first child on a later pass of the main thread via post. Area picks
 * returned from ChooseAreaActivity are forwarded the same way through AreaListener.
 */
package com.elterel.student.activity.mum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.ChooseAreaActivity;
import com.elterel.student.adapter.ChildAdapter;
import com.elterel.student.adapter.VaccineRecordAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseSlidingTabActivity;
import com.elterel.student.fragment.mom.VaccineKnowledgeFragment;
import com.elterel.student.fragment.mom.VaccineRecordFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 *Desc:疫苗管理
 */
public class VaccineManageActivity extends BaseSlidingTabActivity {

    private RecyclerView mRvChild;
    private List<ManageChildResp.Response_Body.Child> childList = new ArrayList<ManageChildResp.Response_Body.Child>();
    private ChildAdapter childAdapter;
    /**
     * Set through setBabySelectedListener; receives each child chosen on the strip or picked by
     * default after a load.
     */
    private BabySelectedListener listener;
    /**
     * Receives the area code and name returned from ChooseAreaActivity.
     */
    private AreaListener arealistener;
    /**
     * Kept so addFragments reuses the same record page if it is called more than once.
     */
    private VaccineRecordFragment mVaccineRecordFragment;

    @Override
    protected String[] getTabTitles() {
        // Titles are listed in the same order as the pages added by addFragments: record first,
        // knowledge second.
        return new String[]{"疫苗记录", "疫苗知识"};
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRvChild = (RecyclerView) findViewById(R.id.rv_child);
        childAdapter = new ChildAdapter(this, childList);
        mRvChild.setHasFixedSize(true);
        mRvChild.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvChild.setAdapter(childAdapter);
        childAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                childAdapter.setItemSelected(position);
                listener.getBabySelected(childAdapter.getList().get(position));
            }
        });
        // Unlike the physical report screen, a non-empty cache skips the request, so the list is
        // not refreshed from the server in onCreate.
        String cacheChild = ACache.get().getAsString("my_child");
        if (StringUtil.isNotEmpty(cacheChild)) {
            ManageChildResp resp = GsonUtil.fromJson(cacheChild, ManageChildResp.class);
            initList(resp);
        } else {
            doQryChild();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_vaccine_manage;
    }

    /**
     * Replaces the strip's children and, when there is at least one, hands the first child to the
     * listener.
     */
    private void initList(ManageChildResp resp) {
        childList.clear();
        childList.addAll(resp.getResponsebody().getChild());
        childAdapter.notifyDataSetChanged();
        // fragment
        if (resp.getResponsebody().getChild().size() > 0) {
            final ManageChildResp.Response_Body.Child child =
                    resp.getResponsebody().getChild().get(0);
            // Posting to the strip defers the call until after the current pass of the main
            // thread, giving a page time to register its listener first; if none is registered by
            // then, only a warning is logged.
            mRvChild.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.getBabySelected(child);
                    } else {
                        LogUtil.w("IIIIIIIII", "listener null-------");
                    }
                }
            });
        }
    }

    /**
     * Same request as on the physical report screen: action "1" with the current user id as
     * consulter.
     */
    private void doQryChild() {
        ManageChild req = new ManageChild();
        req.setAction("1");
        req.setConsulterid(AppSession.getUserid());
        doRequest(req, new QryChildCallback(this));
    }

    public void setBabySelectedListener(BabySelectedListener listener) {
        this.listener = listener;
    }

    public interface BabySelectedListener {
        void getBabySelected(ManageChildResp.Response_Body.Child child);
    }

    @Override
    protected void addFragments(List<Fragment> fragmentList) {
        // The record page is created once and reused, while a new knowledge page is made on each
        // call.
        if (mVaccineRecordFragment == null)
            mVaccineRecordFragment = new VaccineRecordFragment();
        fragmentList.add(mVaccineRecordFragment);
        fragmentList.add(new VaccineKnowledgeFragment());
    }

    /**
     * On success rebuilds the strip, notifies the listener of the first child, and rewrites the
     * cache with the response.
     */
    private class QryChildCallback extends ApiCallback<ManageChildResp> {

        public QryChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageChildResp> response) {
            super.onResponseSuccess(response);
            ManageChildResp resp = response.body();
            initList(resp);
            // 更新本地缓存
            ACache.get().put("my_child", GsonUtil.toJson(resp).toString());
        }
    }

    /**
     * 外部区域选择回调
     */
    public interface AreaListener {
        void getArea(String areaCode,String areaName);
    }

    public void setAreaListener(AreaListener listener) {
        this.arealistener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for VaccineRecordAdapter.AREACODE that come back with RESULT_OK are
        // forwarded; the pair is dropped when no AreaListener is set.
        if (VaccineRecordAdapter.AREACODE == requestCode && resultCode == RESULT_OK) {
            String areaCode = data.getStringExtra(ChooseAreaActivity.AREACODE);
            String areaName = data.getStringExtra(ChooseAreaActivity.AREANAME);
            LogUtil.w("IIIIIIIIIII","name------>"+areaName+"   code ---->"+areaCode);
            if (arealistener != null)
                arealistener.getArea(areaCode,areaName);
        }
    }
}
