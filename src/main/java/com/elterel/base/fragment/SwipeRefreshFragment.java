/*
 * A paged list screen on RecyclerViewFragment: a pull from the top reloads page 1 and a pull from
 * the bottom loads the next page, each sent through the subclass's doRequest with getPageCallback.
 * Results come back through onResponseSuccess or onResponseFailure, which stop the spinner, show
 * or hide the empty-data tip, and pass the body to onRefresh, which also caches it under
 * getCacheKey, or to onPageUpdate. page and isTOP are shared by the pull handler and these
 * callbacks; readCache fills an adapter from the cached copy.
 */
package com.elterel.base.fragment;

import android.view.View;
import android.widget.TextView;

import com.elterel.base.R;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.net.request.PageParams;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseCallback;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * SwipeRefreshFragment
 */
public abstract class SwipeRefreshFragment extends RecyclerViewFragment implements ResponseCallback{

    /**
     * 每页数据的限制
     */
    protected static final int PAGE_SIZE = 20;

    /**
     * 异步刷新layout
     */
    private SwipyRefreshLayout mRefresh;

    /**
     * 没有数据的提示
     */
    private TextView mNoDataTips;

    /**
     * 缓存的key
     */
    private String mCacheKey;

    /**
     * 请求的参数
     */
    private BaseRequest mParams;

    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 是否是顶部刷新页面
     */
    protected boolean isTOP = true;

    public int getPage() {
        return page;
    }

    /**
     * Called from initView to build the starting request; if it returns null, pulls and
     * launchRequest send nothing until resetRequest supplies one.
     */
    protected abstract BaseRequest initPageRequest();

    /**
     * Read in initRecyclerView; an empty key turns off both writing and reading the cache.
     */
    public abstract String getCacheKey();

    protected abstract void doRequest(BaseRequest request, Callback callback);

    protected abstract Callback getPageCallback();

    @Override
    protected void initView() {
        // Runs from onViewCreated after initRecyclerView, so mRefresh and mCacheKey are already
        // set when the request is built.
        mNoDataTips = (TextView) getView().findViewById(R.id.no_data_tips);
        mParams = initPageRequest();
    }

    /**
     * 重新设置请求参数
     */
    public final void resetRequest(BaseRequest request) {
        // Replaces the stored request without sending it; the next pull or launchRequest uses the
        // new one.
        mParams = request;
    }


    /**
     * 只重新请求
     */
    public final void launchRequest() {
        // The spinner starts even when there is no request to send.
        refreshAnimationStart();

        // Resets to page 1 but leaves isTOP as it was; after a bottom pull the next success still
        // takes the page == 1 branch and refreshes.
        page = 1;
        if (mParams != null) {
            // Only PageParams requests are told the page number; other requests are sent
            // unchanged.
            if (mParams instanceof PageParams) {
                ((PageParams) mParams).setCurrentPage(page, PAGE_SIZE);
            }
            doRequest(mParams, getPageCallback());
        }
    }

    /**
     * 只重新请求
     */
    private void launchPageRequest(BaseRequest request) {
        refreshAnimationStart();

        // Unlike launchRequest it leaves page alone, since the pull handler has already set it.
        doRequest(request, getPageCallback());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh;
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mCacheKey = getCacheKey();
        mRefresh = (SwipyRefreshLayout) getView().findViewById(R.id.swipyRefreshLayout);
        // Listener setup needs this lookup, and it happens during list setup, before initView.
        initSwipyRefreshLayout();
    }

    public void initSwipyRefreshLayout() {
        mRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top resets to page 1. A pull from the bottom advances the page
                // before the request, for example from 2 to 3, and the page is stepped back if the
                // request fails.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1;
                    isTOP = true;
                } else {
                    page++;
                    isTOP = false;
                }

                if (mParams != null) {
                    if (mParams instanceof PageParams) {
                        ((PageParams) mParams).setCurrentPage(page, PAGE_SIZE);
                    }
                    launchPageRequest(mParams);
                }
            }
        });
    }


    /**
     * 获取提示布局
     *
     * @return
     */
    public View getNoDataTips() {
        return mNoDataTips;
    }

    @Override
    public synchronized void onResponseSuccess(Response response) {
        Object body = response.body();
        refreshAnimationStop();
        if (body instanceof PageTotalParams) {
            // An empty first page shows the tip and still goes to onRefresh, which caches the
            // empty result.
            if (((PageTotalParams) body).getList().size() == 0 && page == 1) {
                //获取数据为空且为第一页，显示没有数据的提示信息
                getNoDataTips().setVisibility(View.VISIBLE);
                onRefresh(body);
            } else {
                getNoDataTips().setVisibility(View.GONE);
                // isTOP or page 1 means a reload; page 3 from a bottom pull, with isTOP false,
                // goes to onPageUpdate, even when that page comes back empty.
                if (isTOP || page == 1) {
                    onRefresh(body);
                } else if (page > 1) {
                    // 加载更多
                    ((PageTotalParams) body).getList().size();
                    onPageUpdate(body);
                }
            }
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onResponseFailure(String errorCode, String errorMessage) {
        // Only a failed bottom pull rolls the page back, for example from 3 to 2, so the next
        // bottom pull asks for page 3 again; a top reload stays on page 1.
        if (!isTOP && page > 1) {
            page--;
        }
        refreshAnimationStop();
    }

    /**
     * 重新刷新列表
     *
     * @param body
     */
    protected void onRefresh(Object body) {
        // Only reloads pass through here, so the cache holds the latest first page and never
        // appended pages; overrides need to call super to keep it.
        if (StringUtil.isNotEmpty(mCacheKey)) {
            ACache.get().put(mCacheKey, GsonUtil.toJson(body));
        }
    }

    /**
     * 加载更多数据
     *
     * @param body
     */
    protected void onPageUpdate(Object body) {

    }

    /**
     * 外部使用控制加载
     */
    public void refreshAnimationStart() {
        if(mRefresh!=null){
            // post queues the change on the view's UI thread, so the spinner can be started from
            // any thread.
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mRefresh.setRefreshing(true);
                }
            });
        }
    }

    public void refreshAnimationStop() {
        mRefresh.post(new Runnable() {
            @Override
            public void run() {
                mRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 读取缓存
     *
     * @param adapter 适配器
     * @param clazz   对象
     */
    public void readCache(BaseAdapter adapter, Class clazz) {
        // Parses the string saved by onRefresh as clazz; only a PageTotalParams result replaces
        // the adapter's list, so clazz must be a PageTotalParams type for anything to load.
        if (StringUtil.isNotEmpty(mCacheKey)) {
            Object pageTotalParams = GsonUtil.fromJson(ACache.get().getAsString(mCacheKey), clazz);
            if (pageTotalParams != null && pageTotalParams instanceof PageTotalParams) {
                adapter.setList(((PageTotalParams) pageTotalParams).getList());
            }
        }
    }
}
