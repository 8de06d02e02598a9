/*
 * Binds a list of strings to RecyclerView rows, choosing one of four item layouts from the type
 * fixed at construction; the strings themselves are used only for the item count. An optional
 * OnItemClickListener, set through setOnItemClickListener, receives clicks and long clicks
 * together with the row's current position.
 */
package com.elterel.base.demo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.R;

import java.util.List;

public class DemoListAdapter extends RecyclerView.Adapter<DemoListAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder {
		// 根据你的item设置不同的布局组件
		public ViewHolder(View view) {
			super(view);
		}
	}

	private List<String> mList;
	private View view;
	/**
	 * Fixed per adapter, so every row shares one layout and the viewType argument of
	 * onCreateViewHolder is ignored.
	 */
	private int type;

	public DemoListAdapter(List<String> list, int t) {
		mList = list;
		this.type = t;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		switch (type) {
		case 0:// 垂直方向的列表1
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_vertical2, parent, false);
			break;
		case 1:// 水平方向的列表
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_horizontal, parent, false);
			break;
		case 2:// 两列布局形式的列表
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_grid, parent, false);
			break;
		case 3:// 垂直方向的列表2
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_vertical, parent, false);
			break;
		default:
			break;
		}

		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// The listener is attached only while binding, so a listener set after rows were bound
		// reaches only rows bound later.
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position is read at click time rather than captured from onBindViewHolder,
					// because rows can move after binding without being rebound.
					int position = holder.getLayoutPosition();
					mOnItemClickListener.onItemClick(holder.itemView, position);
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int position = holder.getLayoutPosition();
					mOnItemClickListener.onItemLongClick(holder.itemView, position);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
	}

	protected OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
}
