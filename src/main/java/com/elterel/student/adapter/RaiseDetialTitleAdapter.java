/*
 * Shows a row of catalog titles with one highlighted entry. Position 0 is a fixed 全部 entry, and
 * setItemSelected moves the highlight and redraws every row.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;

import java.util.List;

public class RaiseDetialTitleAdapter extends BaseAdapter<QryArticlesCatalogResp.Response_Body.Catalogs> {
	/**
	 * Position of the highlighted title; at start it is 0, the 全部 entry.
	 */
	private int selected = 0;
	
	public RaiseDetialTitleAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		View itemV = holder.itemView;
		TextView title = (TextView) holder.get(itemV, R.id.text_raise_detail_title);
		// Position 0 always shows 全部, so the list's first element is never shown, while every
		// other position reads the list at that same index.
		if(position==0){
			title.setText("全部");
		}else{
			title.setText(getList().get(position).getCatalogname());
		}
		title.setSelected(selected==position);
	}

	/**
	 * notifyDataSetChanged rebinds all rows, so both the old and the new selection update their
	 * selected state.
	 */
	public void setItemSelected(int selected){
		this.selected = selected;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewId() {
		return R.layout.raise_detial_title_item;
	}
}
