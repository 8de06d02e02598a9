/*
 * Shows one parent catalog. It reads the parent code and name from the launching intent, uses the
 * name as the title and loads a RaiseCourseDetialFragment into fg_main. A horizontal title bar is
 * filled from a QryArticlesCatalog request for that parent, with an empty entry inserted first so
 * that position 0 stands for the parent itself. Tapping a title highlights it and, when a listener
 * is registered through setTitleSelectedListener, passes that catalog's code to it.
 */
package com.elterel.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.FragmentUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.adapter.RaiseDetialTitleAdapter;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.fragment.RaiseCourseDetialFragment;
import com.elterel.student.fragment.RaiseCourseFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryArticlesCatalog;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;

import java.util.ArrayList;

import retrofit2.Response;

public class RaiseCourseDetialActivity extends BaseActivity {

    private RecyclerView mRecycleView = null;
    private RaiseDetialTitleAdapter mAdapter;
    /**
     * Empty list handed to the adapter at start; setList replaces it when the catalog response
     * arrives.
     */
    private ArrayList<QryArticlesCatalogResp.Response_Body.Catalogs> list = new ArrayList<>();
    /**
     * Both fields are overwritten from the intent extras; a missing extra leaves them null, not
     * empty.
     */
    private String mPcatelogcaode = "";
    private String mPcatelogName = "";
    private TitleSelecedListener mSelectListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        if (intent != null) {
            // The extras must be read before initView, which uses the name for the title and the
            // code for the request.
            mPcatelogcaode = intent.getStringExtra(RaiseCourseFragment.PCATALOGCODE);
            mPcatelogName = intent.getStringExtra(RaiseCourseFragment.PCATALOGNAME);
        }
        initView();
        FragmentUtil.setFragment(this, R.id.fg_main, getFragment());
    }

    protected BaseFragment getFragment() {
        return new RaiseCourseDetialFragment();
    }

    protected void initView() {
        setCenterTitle(mPcatelogName);
        mRecycleView = (RecyclerView) findViewById(R.id.title_recycler_view);
        mAdapter = new RaiseDetialTitleAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.w("IIIIIIIIIII", "position------->" + position);
                // With no registered listener, a tap only moves the highlight.
                if (mSelectListener != null) {
                    LogUtil.w("IIIIIIIIIII", "call detil------->" + position);
                    String articleCode = mAdapter.getItem(position).getCatalogcode();
                    // Position 0 is the placeholder added in initRequest and has no catalog code
                    // of its own, so the parent code is sent instead.
                    if (position == 0) articleCode = mPcatelogcaode;
                    mSelectListener.getTitleSelected(articleCode);
                }
                mAdapter.setItemSelected(position);
            }
        });
        initRequest();
    }

    protected int getLayoutId() {
        return R.layout.raise_detial_acitivity;
    }

    /**
     * Public accessor for the parent catalog code taken from the intent.
     */
    public String getPcatelogcaode() {
        return mPcatelogcaode;
    }

    private void initRequest() {
        QryArticlesCatalog req = new QryArticlesCatalog();
        showProgressDialog();
        // Query type "1" with pcatalog set to the parent code; the catalogs returned fill the
        // title bar.
        req.setQrytype("1");
        req.setPcatalog(mPcatelogcaode);
        doRequest(req, new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                dismissProgressDialog();
                QryArticlesCatalogResp qryResp = (QryArticlesCatalogResp) response.body();
                //第一项对应父目录
                qryResp.getList().add(0, new QryArticlesCatalogResp.Response_Body.Catalogs());

                // After the insert, adapter position n maps to response item n-1; for example 3
                // returned catalogs give 4 titles.
                mAdapter.setList(qryResp.getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(String resultCode, String msg) {
                super.onResponseFailure(resultCode, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setTitleSelectedListener(TitleSelecedListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * Receives the catalog code of the tapped title, or the parent code for position 0.
     */
    public interface TitleSelecedListener {
        void getTitleSelected(String articleCode);
    }

}
