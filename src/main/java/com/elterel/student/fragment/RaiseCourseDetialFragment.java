/*
 * Lists the articles of one course catalog inside RaiseCourseDetialActivity and switches catalogs
 * when the activity reports a selected title. Both onAttach and a runnable posted from initView
 * register this fragment as the activity's title listener. The first request reads its catalog
 * code from the activity. getTitleSelected swaps in a new request for the chosen code and reloads
 * the list. Tapping a row opens that article through IntentUtil.
 */
package com.elterel.student.fragment;

import android.content.Context;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.RaiseCourseDetialActivity;
import com.elterel.student.adapter.RaiseCourseDetialAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryArticles;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class RaiseCourseDetialFragment extends BasePageListFragment implements RaiseCourseDetialActivity.TitleSelecedListener {

     private RaiseCourseDetialAdapter mAdapter;
     /**
      * Set only when the fragment is attached to a RaiseCourseDetialActivity. initPageRequest
      * dereferences it, so hosting this fragment in any other activity throws a
      * NullPointerException on the first request.
      */
     private RaiseCourseDetialActivity mActivity;

    @Override
    protected void initView() {
        super.initView();
        List<QryArticlesResp.Response_Body.Article> list = new ArrayList<>();
        mAdapter = new RaiseCourseDetialAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
        // The two posted runnables run in the order they were posted, so the listener is
        // registered again before the first request goes out.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.setTitleSelectedListener(RaiseCourseDetialFragment.this);
                } else {
                    LogUtil.w("IIIIIIIIII", "avtivity is null!!!!!!");
                }
            }
        });
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
            launchRequest();
            }
        });

        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                IntentUtil.sendArticleIntent(getContext(),mAdapter.getItem(i));
            }
        });
    }

    @Override
    protected BaseRequest initPageRequest() {
        QryArticles qryArticles = new QryArticles();
        // Uses query type "4", page "1" and 20 rows; getTitleSelected builds the same request with
        // only the catalog changed.
        qryArticles.setQrytype("4");
        qryArticles.setPagesize("20");
        qryArticles.setPagenum("1");
        qryArticles.setCatalog(mActivity.getPcatelogcaode());
        qryArticles.setConsulterid(AppSession.getUserid());
        return qryArticles;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RaiseCourseDetialActivity) {
            mActivity = (RaiseCourseDetialActivity) context;
            mActivity.setTitleSelectedListener(this);
        }
    }

    @Override
    protected void onRefresh(Object result) {
        super.onRefresh(result);
        QryArticlesResp resp = (QryArticlesResp) result;
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPageUpdate(Object result) {
        super.onPageUpdate(result);
        QryArticlesResp resp = (QryArticlesResp) result;
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTitleSelected(String cataLogCode) {
        QryArticles qryArticles = new QryArticles();
        LogUtil.w("IIIIIIII", "catlogcode====>" + cataLogCode);
        qryArticles.setQrytype("4");
        qryArticles.setPagesize("20");
        qryArticles.setPagenum("1");
        qryArticles.setCatalog(cataLogCode);
        qryArticles.setConsulterid(AppSession.getUserid());
        // Passing this request to resetRequest before launchRequest makes the reload use the
        // selected catalog instead of the one from initPageRequest.
        resetRequest(qryArticles);
        launchRequest();
    }

    @Override
    public String getCacheKey() {
        // The key is the same for every catalog.
        return "reise_course_detial";
    }

}
