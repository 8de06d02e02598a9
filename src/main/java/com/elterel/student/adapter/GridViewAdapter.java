/*
 * Feeds an AdapterView such as a GridView with image URLs, one HeadView cell per entry, sizing
 * every cell from how many images the list holds. Views are recycled through a holder kept as the
 * convert view's tag, so the image view is looked up only when a cell is first inflated.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.elterel.base.util.DensityUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter
{
	private Context context;
	private List<String> list = null;

	/**
	 * The list must be non-null: its size is read here and by getCount and getView.
	 */
	public GridViewAdapter(Context context, List<String> list)
	{

		this.context = context;
		this.list = list;

		LogUtil.w("IIIIIIIII", "list isze---->"+list.size());

	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		HoldView h = null;
		// A reused view already carries the holder attached when it was first inflated.
		if (convertView != null)
		{

			h = (HoldView) convertView.getTag();
		} else
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent; the cell's size is set explicitly further down.
			convertView = inflater.inflate(R.layout.item_circle_nine_img, null);

			if (inflater == null)
			{
				LogUtil.w("IIIIIIIIIII", "inflater is null!!!!!");
			}

			if (convertView == null)
			{
				LogUtil.w("IIIIIIIIIII", "convertView is null!!!!!");
			}

			LogUtil.w("IIIIIIIII", "getview----comment---->");

			h = new HoldView();

			h.ContentImage = (HeadView) convertView
					.findViewById(R.id.item_one_img);

			convertView.setTag(h);
		}

		// 图片宽度随图片数量变化，保持正方形
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) h.ContentImage.getLayoutParams();
		// One image gives a 250dp cell, two give 150dp, three or more give 100dp; height copies
		// width, so two images show as 150×150dp cells.
		if (list.size() == 1)
		{
			layoutParams.width=DensityUtil.dip2px(context,250);
		} else if (list.size() == 2)
		{
			layoutParams.width=DensityUtil.dip2px(context,150);
		} else {
			layoutParams.width=DensityUtil.dip2px(context,100);
		}
		layoutParams.height=layoutParams.width;
		// Setting the edited params back on the view makes the new size take effect.
		h.ContentImage.setLayoutParams(layoutParams);


		// Each cell loads the image URL at its position in the list.
		h.ContentImage.setHeadImage(context, list.get(position), 1,
				R.drawable.icon_photo_default);

		return convertView;
	}

	/**
	 * Keeps the cell's image view so recycled cells skip findViewById.
	 */
	private class HoldView
	{
		HeadView ContentImage;
	}

}
