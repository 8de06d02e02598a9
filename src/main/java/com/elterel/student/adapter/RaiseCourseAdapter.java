/*
 * Shows article catalogs as a grid-like list of image tiles, each with a #-prefixed catalog name.
 * When built from a RaiseCourseActivity, the constructor reads the screen size once. Every bind
 * then resizes the image container to a square half the screen wide.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.RaiseCourseActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class RaiseCourseAdapter extends BaseAdapter<QryArticlesCatalogResp.Response_Body.Catalogs> {
	/**
	 * -1 marks the screen size as unknown, which happens when the context is not a
	 * RaiseCourseActivity; containers then keep their layout size.
	 */
	private int width = -1;
	private int height = -1;
	private RaiseCourseActivity mActivity;
	
	public RaiseCourseAdapter(Context context, List<QryArticlesCatalogResp.Response_Body.Catalogs> list) {
		super(context, list);
		if(context instanceof RaiseCourseActivity){
			mActivity = (RaiseCourseActivity)context;
			Display display = mActivity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
			LogUtil.w("IIIIIIIIII", "width----->"+width+"   height----->"+height);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		View itemV = holder.itemView;
		HeadView headView = (HeadView) holder.get(itemV, R.id.item_article_img_background);
		TextView textView = (TextView) holder.get(itemV, R.id.item_text_tag);
		RelativeLayout relative = (RelativeLayout) holder.get(itemV, R.id.relat_contain_img);
		QryArticlesCatalogResp.Response_Body.Catalogs item = getItem(position);
		headView.setHeadImage(getContext(),item.getBgurl(), 1, R.drawable.ease_default_image);
		// The tag reads the catalog name from getList at the same position as item and puts # in
		// front of it.
		textView.setText("#"+getList().get(position).getCatalogname());
		// With a known size, the container becomes a square half the screen wide; a
		// 1080-pixel-wide display gives 540 by 540. The cast requires the container's parent to be
		// a RelativeLayout.
		if(-1!=width && -1!=height){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relative.getLayoutParams();
			lp.width = width/2;
			lp.height = lp.width;
			relative.setLayoutParams(lp);
			LogUtil.w("IIIIIIIIII", "set params ----->"+lp.width+"----"+lp.height);
		}
	}

	@Override
	public int getItemViewId() {
		return R.layout.raise_course_item;
	}
}
