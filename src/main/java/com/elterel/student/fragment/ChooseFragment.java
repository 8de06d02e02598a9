/*
 * Shows the dictionary items for the dictcode argument as a selectable list and returns the tapped
 * item to the calling activity. initView reads both arguments. When no local items exist for that
 * code, it shows a progress dialog, reloads the dictionary and builds the list only in the success
 * callback; otherwise it builds the list at once. A tap puts the item in the data extra, sets
 * RESULT_OK and finishes the host activity.
 */
package com.elterel.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.student.R;
import com.elterel.student.adapter.ChooseAdapter;
import com.elterel.student.base.fragment.BaseListFragment;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;

import java.io.Serializable;

import retrofit2.Response;

/**
 * 选择数据
 */
public class ChooseFragment extends BaseListFragment {

    public static final String DATA_DICTCODE = "dictcode";
    public static final String DATA_CHECKEDCODE = "checkedcode";
    private ChooseAdapter adapter;

    @Override
    protected void initView() {
        // Both arguments come from the fragment's arguments Bundle; if getArguments returns null
        // this call throws NullPointerException.
        final String dictcode = getArguments().getString(DATA_DICTCODE);
        final String checkedcode = getArguments().getString(DATA_CHECKEDCODE);

        if (DictitemDataUtil.getDictitem().getDictiemsByDictcode(dictcode).isEmpty()) {
            showProgressDialog();
            DictitemDataUtil.getDictitem().reloadDictiems(getActivity(), new QueryDictionaryDataCallback(getActivity()) {
                @Override
                public void onResponseSuccess(Response response) {
                    super.onResponseSuccess(response);
                    // Looks the items up again after the reload, so the list shows whatever the
                    // reload stored, which may still be empty.
                    initData(dictcode, checkedcode);
                }
            });
        } else {
            initData(dictcode, checkedcode);
        }
    }

    private void initData(String dictCode, String checkedCode) {
        adapter = new ChooseAdapter(getActivity());
        getRecyclerView().setAdapter(adapter);
        adapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent=new Intent();
                // The item is cast to Serializable, so adapter items must implement it or the cast
                // throws.
                intent.putExtra("data", (Serializable) adapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });

        adapter.setCheckedcode(checkedCode);
        adapter.setList(DictitemDataUtil.getDictitem().getDictiemsByDictcode(dictCode));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_list_fragment;
    }
}
