/*
 * Shows system notifications read from a database cursor in a RecyclerView. Each row is inflated
 * from notify_item and bound from the cursor's current row, with the stored time split into a day
 * label and a month label.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.base.adapter.RecyclerViewCursorAdapter;
import com.elterel.base.util.DateUtil;
import com.elterel.student.R;

import java.util.Date;

public class NotifyAdapter extends RecyclerViewCursorAdapter {
	
	public NotifyAdapter(Activity mContext, Cursor mCursor){
		super(mContext,mCursor,0);
		this.mContext=mContext;
	}

	/**
	 * Left empty, so content-change callbacks from the base adapter cause no work here.
	 */
	@Override
	protected void onContentChanged() {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notify_item,viewGroup ,false);
		return new ViewHolder(view,i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder v, Cursor cursor) {
		ViewHolder holder = (ViewHolder)v;
		// date is read as milliseconds for java.util.Date. getColumnIndex returns -1 when a column
		// is absent, so the cursor must include both the date and message columns.
		long time = cursor.getLong(cursor.getColumnIndex("date"));
		String msg = cursor.getString(cursor.getColumnIndex("message"));
		Date date = new Date(time);
		holder.tvTime.setText(DateUtil.getDayString(date));
		// The month string gets the 月 suffix, and every row carries the same fixed 系统消息 title.
		holder.tvMonth.setText(DateUtil.getMonthString(date)+"月");
		holder.tvMsg.setText(msg);
		holder.tvTitle.setText("系统消息");
	}
	
	/**
	 * Caches the four text views, found once per inflated row, so that binding does not search the
	 * view tree again.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tvMsg;
        public TextView tvTime;
        public TextView tvMonth;
        public TextView tvTitle;
        
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            tvMsg=(TextView)itemView.findViewById(R.id.tv_message);
            tvTime=(TextView)itemView.findViewById(R.id.tv_date);
            tvMonth=(TextView)itemView.findViewById(R.id.tv_month);
            tvTitle=(TextView)itemView.findViewById(R.id.tv_message_title);
        }
	}
}
