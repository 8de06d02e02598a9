/*
 * Lists articles with a title, summary, a #-prefixed catalog tag and a source tag. Both tags are
 * capped at half of a display width taken once when the adapter is created, and the source tag is
 * hidden when the source is empty.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryArticlesResp;

import java.util.List;

public class RaiseCourseDetialAdapter extends BaseAdapter<QryArticlesResp.Response_Body.Article> {
	/**
	 * Field initializers run after super returns, so getContext is already set here. The value is
	 * the display width minus 50 pixels; for example, 1080 gives 1030, so each tag may be at most
	 * 515 pixels wide.
	 */
	private int displayWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 50;
	
	public RaiseCourseDetialAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		View itemV = holder.itemView;
		TextView title = (TextView) holder.get(itemV, R.id.text_title);
		TextView detial = (TextView) holder.get(itemV, R.id.text_detial);
		TextView text_topic_tag = (TextView) holder.get(itemV, R.id.text_topic_tag);
		TextView tag_app = (TextView) holder.get(itemV, R.id.text_app_tag);
		
		QryArticlesResp.Response_Body.Article item = getItem(position);
		title.setText(item.getTitle());
		detial.setText(item.getSummary());
		LogUtil.w("IIIIIIIIII", "catlogname===>"+item.getCatalogname());
		text_topic_tag.setText("#"+item.getCatalogname());
		text_topic_tag.setMaxWidth(displayWidth/2);
		tag_app.setText(""+item.getSource());
		tag_app.setMaxWidth(displayWidth/2);
		// Visibility is reset to visible before the empty check, because a recycled row may have
		// been hidden for an earlier article.
		tag_app.setVisibility(View.VISIBLE);
		if(StringUtil.isEmpty(item.getSource())){
			tag_app.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemViewId() {
		return R.layout.raise_detial_item;
	}
}
