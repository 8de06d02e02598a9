/*
 * Shows the course catalogs in a two-column grid and opens RaiseCourseDetialActivity for the one
 * the user taps. initView fetches the catalogs once while a progress dialog is shown and appends
 * the result to the adapter. The chosen catalog's code and name go into the intent as extras under
 * PCATALOGCODE and PCATALOGNAME.
 */
package com.elterel.student.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.student.R;
import com.elterel.student.activity.RaiseCourseDetialActivity;
import com.elterel.student.adapter.RaiseCourseAdapter;
import com.elterel.student.base.fragment.BaseListFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryArticlesCatalog;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;

import java.util.ArrayList;

import retrofit2.Response;

public class RaiseCourseFragment extends BaseListFragment {
    private RaiseCourseAdapter mAdaper;
    /**
     * These keys carry the tapped catalog's code and name in the intent that starts the detail
     * screen.
     */
    public static String PCATALOGCODE = "pcatalogcode";
    public static String PCATALOGNAME = "pcatalogname";
    @Override
    protected void initView() {
        mAdaper = new RaiseCourseAdapter(getContext(), new ArrayList<QryArticlesCatalogResp.Response_Body.Catalogs>());
        // The grid shows two columns per row.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        getRecyclerView().setAdapter(mAdaper);
        showProgressDialog();
        QryArticlesCatalog qryArticlesCatalog = new QryArticlesCatalog();
        // The catalog query uses type "1" and parent "-1", and the grid is filled with whatever
        // list comes back.
        qryArticlesCatalog.setQrytype("1");
        qryArticlesCatalog.setPcatalog("-1");
        doRequest(qryArticlesCatalog, new ApiCallback(getActivity()) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                // The dialog is dismissed on both success and failure, so it never stays up after
                // the answer arrives.
                dismissProgressDialog();
                QryArticlesCatalogResp resp = (QryArticlesCatalogResp) response.body();
                mAdaper.addAll(resp.getList());
                mAdaper.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(String code, String message) {
                super.onResponseFailure(code, message);
                dismissProgressDialog();
            }
        });
        mAdaper.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                Intent intent = new Intent(getActivity(), RaiseCourseDetialActivity.class);
                // Position i indexes the adapter's list, which holds only the rows appended from
                // the response.
                intent.putExtra(PCATALOGCODE, mAdaper.getList().get(i).getCatalogcode());
                intent.putExtra(PCATALOGNAME, mAdaper.getList().get(i).getCatalogname());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.reise_fragment;
    }
}
