/*
 * Hands a list of Dictation items to the shared base adapter and reports the oral calculation item
 * layout as the view id for every row.
 */
package com.elterel.student.adapter;

import android.content.Context;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryDictationResp.Dictation;

import java.util.List;

public class DictationAdapter extends BaseAdapter<Dictation> {
    public DictationAdapter(Context context, List<Dictation> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewId() {
        return R.layout.oral_calculation_item;
    }
}
