/*
 * A base fragment that inflates the subclass's layout, finds the RecyclerView with id
 * recycler_view in it, and once the view exists configures that list and then calls the subclass's
 * initView. Because onViewCreated is final, list setup runs before initView in every subclass.
 */
package com.elterel.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.R;
import com.elterel.base.util.log.LogUtil;

/**
 * RecyclerViewFragment
 * <p/>
 */
public abstract class RecyclerViewFragment extends BaseFragment {

    /**
     * 加载layout id
     *
     * @return layout id
     */
    protected abstract int getContentLayoutId();

    // 内容区域
    private View rootView;

    /**
     * 列表控件
     */
    private RecyclerView mRecyclerView;

    /**
     * 获取列表控件
     *
     * @return
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // A layout without that id is only logged; the field stays null and getRecyclerView
        // returns null.
        if (mRecyclerView == null) {
            LogUtil.e("RecyclerViewFragment", "少年layout里面么有加recyclerView");
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses extend initRecyclerView, calling super, and it runs before initView, so
        // initView can rely on that setup.
        initRecyclerView();
        initView();
    }

    /**
     * 初始化列表控件
     */
    protected void initRecyclerView() {
        // Fixed size tells RecyclerView that item changes do not alter its own size; the layout is
        // a vertical LinearLayoutManager.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * initView again
     */
    protected abstract void initView();

}
