/*
 * Shows a paged list of the user's collected articles (query type "3", author id from the session,
 * 20 per page). A cached response stored under "my_collect" fills the list first, and initView
 * then starts the network load. onRefresh replaces the rows and onPageUpdate appends them, and
 * both first run calDateShow so the adapter knows which articles start a new day. A tap opens the
 * article detail screen. A long press offers a delete action that sends a Collect request and
 * reloads the list on success.
 */
package com.elterel.student.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.ArticleDetailActivity;
import com.elterel.student.adapter.MyCollectAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.dialog.SimpleActionDialog;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Collect;
import com.elterel.student.meta.req.QryArticles;
import com.elterel.student.meta.resp.CollectResp;
import com.elterel.student.meta.resp.QryArticlesResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyCollectFragment extends BasePageListFragment {

    private MyCollectAdapter mAdapter;
    /**
     * Maps each shown article to whether it is the first one of its day. The same map instance is
     * handed to the adapter each time, and it grows across pages until a refresh clears it.
     */
    protected Map<QryArticlesResp.Response_Body.Article, Boolean> booleanMap = new HashMap<>();
    /**
     * Shared with the adapter by reference and changed only in place with clear and addAll, so the
     * adapter always sees the current rows.
     */
    private List<QryArticlesResp.Response_Body.Article> articles = new ArrayList<>();

    @Override
    protected BaseRequest initPageRequest() {
        QryArticles reqQryArticles = new QryArticles();
        // The request always asks for page 1 with 20 rows.
        reqQryArticles.setPagenum("1");
        reqQryArticles.setPagesize("20");
        reqQryArticles.setQrytype(getQryType());
        reqQryArticles.setAuthorid(AppSession.getUserid());
        return reqQryArticles;
    }

    @Override
    protected void initView() {
        super.initView();
        // The network load starts once the base setup has run; any cached rows stay visible until
        // the response replaces them.
        launchRequest();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        mAdapter = new MyCollectAdapter(getActivity(), articles, getQryType());
        // The cache is read only when a key is defined. An unparsable or missing entry gives null,
        // and then nothing is shown from the cache.
        if (StringUtil.isNotEmpty(getCacheKey())) {
            String cache = ACache.get().getAsString(getCacheKey());
            QryArticlesResp res = GsonUtil.fromJson(cache, QryArticlesResp.class);
            if (res != null && res instanceof PageTotalParams) {
                // Day flags are computed before the rows are copied in, using the same rules as a
                // live response.
                mAdapter.setItemDateShow(calDateShow(res));
                articles.clear();
                articles.addAll(res.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        // Attached after the cached rows are loaded, so the first layout already shows them.
        getRecyclerView().setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyCollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QryArticlesResp.Response_Body.Article article = articles.get(position);
                ArticleObject object = new ArticleObject();
                object.setUrl(article.getUrl());
                object.setTitle(article.getTitle());
                object.setBelong(article.getArtibelong());
                object.setId(article.getArticleid());
                object.setCover(article.getCover());
                object.setCoverurl(article.getCoverurl());
                object.setSummary(article.getSummary());
                Intent intent = new Intent();
                intent.setClass(getContext(), ArticleDetailActivity.class);
                // Marks the article as already collected for the detail screen.
                intent.putExtra("hascollect", true);
                intent.putExtra("object", object);
                intent.putExtra("title", getActivity().getResources().getString(R.string.article_detial));
                getContext().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                new SimpleActionDialog(getActivity(), "删除", new SimpleActionDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                        // Reads the article id when the action is chosen, using the position
                        // captured at the long press.
                        doCollectReq(articles.get(position).getArticleid());
                    }
                });
            }
        });
    }

    /**
     * The first 10 characters of colltime are used as the day key. Example: with an empty map and
     * articles on days A, A, B, the flags are true, false, true; on the next page, another A
     * article gets false because the shown keys seed temp.
     */
    protected Map<QryArticlesResp.Response_Body.Article, Boolean> calDateShow(QryArticlesResp res) {
        // Days are tracked across this response and the pages already shown.
        List<String> temp = new ArrayList<>();
        // Seeds temp with the days already on screen so a day that continues across pages is not
        // flagged twice.
        for (QryArticlesResp.Response_Body.Article shown : booleanMap.keySet()) {
            temp.add(shown.getColltime().substring(0, 10));
        }
        for (QryArticlesResp.Response_Body.Article article : res.getList()) {
            String stringTime = article.getColltime().substring(0, 10);
            if (!temp.contains(stringTime)) {
                temp.add(stringTime);
                booleanMap.put(article, true);
            } else {
                booleanMap.put(article, false);
            }
        }
        temp.clear();
        // Returns the same shared map rather than a copy.
        return booleanMap;
    }

    @Override
    protected void onPageUpdate(Object data) {
        QryArticlesResp resp = (QryArticlesResp) data;
        // Keeps earlier flags, so appended pages are compared with the rows already shown.
        mAdapter.setItemDateShow(calDateShow(resp));
        articles.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object data) {
        super.onRefresh(data);
        QryArticlesResp resp = (QryArticlesResp) data;
        // Clears the flags first so the days are counted again from this response alone.
        booleanMap.clear();
        mAdapter.setItemDateShow(calDateShow(resp));
        articles.clear();
        articles.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a Collect request for this article and user with action "1" and colltype "0"; the
     * success callback shows a toast and reloads.
     */
    private void doCollectReq(String articleId) {
        Collect collect = new Collect();
        collect.setArticleid(articleId);
        collect.setUserid(AppSession.getUserid());
        collect.setAction("1");
        collect.setColltype("0");
        doRequest(collect, new CollectCallback(getActivity()));
    }

    @Override
    public String getCacheKey() {
        return "my_collect";
    }

    /**
     * Used both for the request and for the adapter.
     */
    public String getQryType() {
        return "3";
    }

    public class CollectCallback extends ApiCallback<CollectResp> {
        public CollectCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            CustomToast.shortShow("取消收藏成功");
            // Reloads the list so it reflects the server after the change.
            launchRequest();
        }
    }
}
