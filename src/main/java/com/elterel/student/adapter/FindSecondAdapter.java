/*
 * Builds tool entries from two parallel arrays, one of image resource ids loaded through Glide and
 * one of titles. Each bind stores the row position as the item view's tag, and the adapter itself
 * is every row's click listener: a click reads the tag back and passes view and position to the
 * registered listener.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.student.R;

/**
 * 首界面Adapter
 */

public class FindSecondAdapter extends RecyclerView.Adapter<FindSecondAdapter.ViewHolder> implements View.OnClickListener {

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHomeSecond;
        TextView mTvTitle;

        public ViewHolder(View view) {
            super(view);
            mIvHomeSecond = (ImageView) view.findViewById(R.id.iv_main);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private OnRecyclerItemClickListener mOnItemClickListener;
    private Context mContext;
    private String[] mHomeSecStringList;
    private int[] mHomeSecImgList;

    public FindSecondAdapter(Context context, int[] homeSecImgList, String[] homeSecStringList) {
        mContext = context;
        mHomeSecImgList = homeSecImgList;
        mHomeSecStringList = homeSecStringList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the layout_* attributes on the item layout's root are not applied.
        View view = View.inflate(mContext, R.layout.item_tools_new_near,null);
        // One listener serves all rows; the row is told apart only by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvTitle.setText(mHomeSecStringList[position]);
        Glide.with(mContext).load(mHomeSecImgList[position]).into(holder.mIvHomeSecond);
        // Refreshed on every bind so a recycled view reports its current position when clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the image array only, so the title array must be at least as long or
        // binding throws.
        return mHomeSecImgList.length;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setItemClickLister is called are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setItemClickLister(OnRecyclerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
