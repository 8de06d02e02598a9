/*
 * Pages a list of articles into an ArticleAdapter, first showing the copy cached under a fixed key
 * and then requesting fresh data. The page request asks for page 1 with 20 items and fixed filter
 * values. onRefresh replaces the list and onPageUpdate appends the next page.
 */
package com.elterel.student.fragment.mom;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.adapter.ArticleAdapter;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryArticles;
import com.elterel.student.meta.resp.QryArticlesResp;

import java.util.ArrayList;

public class VaccineKnowledgeFragment extends BasePageListFragment {
    @Override
    protected BaseRequest initPageRequest() {
        QryArticles qryArticles = new QryArticles();

        qryArticles.setPagenum("1");
        qryArticles.setPagesize("20");
        qryArticles.setQrytype("1");
        qryArticles.setArtilable("20");
        return qryArticles;
    }

    @Override
    protected void initView() {
        super.initView();


    }

    @Override
    protected void onPageUpdate(Object data) {
        super.onPageUpdate(data);
        QryArticlesResp qryArticlesResp = ((QryArticlesResp) data);
        adapter.addAll(qryArticlesResp.getList());
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryArticlesResp qryArticlesResp = ((QryArticlesResp) data);
        adapter.setList(qryArticlesResp.getList());
        adapter.notifyDataSetChanged();
    }

    private ArticleAdapter adapter;

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        adapter = new ArticleAdapter(getActivity(), new ArrayList<>());
        // The cached response fills the adapter before it is attached, so stored articles are
        // visible while the request runs.
        readCache(adapter, QryArticlesResp.class);
        getRecyclerView().setAdapter(adapter);

        // Posting defers the first request until the view's message queue runs it, after the
        // RecyclerView has its adapter.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });
    }

    /**
     * The fixed key ties this list to a single cache entry.
     */
    @Override
    public String getCacheKey() {
        return "vaccine_knowledge";
    }
}
