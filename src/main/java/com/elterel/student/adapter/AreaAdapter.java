/*
 * Binds a list of area entries to rows of the industry-choice item layout. Each row shows only the
 * entry's area name, looked up by position in the adapter's current list, and the row layout comes
 * from getItemViewId.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QueryAreaResp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AreaAdapter extends BaseAdapter<QueryAreaResp.Response_Body.AreaList> {

    private Set<QueryAreaResp.Response_Body.AreaList> checkedAreaSet = new HashSet<>();

    public AreaAdapter(Context context, List<QueryAreaResp.Response_Body.AreaList> resultList) {
        super(context, resultList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View root = holder.itemView;
        TextView tv_indusname = (TextView) holder.get(root, R.id.tv_indusname);
        tv_indusname.setText(getList().get(position).getAreaname());
    }

    @Override
    public int getItemViewId() {
        return R.layout.setting_industrychoose_item;
    }
}
