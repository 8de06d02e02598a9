/*
 * Binds each row of a shared nearby-list layout. The base looks up the avatar and four text views,
 * puts a location icon on the distance view, and then passes the item at that position and those
 * views to dispatchItemWork. Subclasses implement dispatchItemWork to fill in the texts for their
 * own item type.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.widget.HeadView;

import java.util.List;

public abstract class NearAdapter<T> extends BaseAdapter<T> {
	
	public NearAdapter(Context context, List<T> list) {
		super(context, list);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		View itemView = holder.itemView;
		// Each view is fetched through holder.get by id, so every one of these ids must exist in
		// near_item_layout.
		HeadView headView = (HeadView) holder.get(itemView, R.id.item_head_img);
		
		TextView textName = (TextView) holder.get(itemView, R.id.text_name);
		TextView textDepartments = (TextView) holder.get(itemView, R.id.text_departments);
		TextView textHospitalName = (TextView) holder.get(itemView, R.id.text_hospital_name);
		TextView textDistance= (TextView) holder.get(itemView, R.id.text_distance);
		//定位图标
		Drawable drawable_pos = getContext().getResources().getDrawable(R.drawable.ic_location);
		//这一步必须要做,否则不会显示.
		if(drawable_pos!=null){
			// setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the
			// bounds are first set to the drawable's minimum width and height.
			drawable_pos.setBounds(0, 0, drawable_pos.getMinimumWidth(), drawable_pos.getMinimumHeight());
		}
		textDistance.setCompoundDrawables(drawable_pos, null, null,null);
		// The padding of 12 is in pixels, which is the unit setCompoundDrawablePadding takes.
		textDistance.setCompoundDrawablePadding(12);
		T t = getItem(position);
		dispatchItemWork(t, headView,textName,textDepartments,textHospitalName,textDistance);
	}
	/**
	 * Views arrive in this fixed positional order, and subclasses may use a view for a field other
	 * than the one its parameter name suggests.
	 */
	public abstract void dispatchItemWork(T t,HeadView headView,TextView textName,TextView textDepartments,
			TextView textHospitalName,TextView textDistance);

	@Override
	public int getItemViewId() {
		return R.layout.near_item_layout;
	}

}
