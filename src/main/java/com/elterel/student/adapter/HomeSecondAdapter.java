/*
 * Shows a row of tool cells, each taking an image resource and a label from two parallel arrays by
 * position. Every cell gets the same fixed width of about a quarter of the screen. The adapter
 * registers itself as the click listener of every cell at creation and forwards the position
 * stored in the cell's tag to the listener set by setItemClickLister.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.CommonUtils;
import com.elterel.base.util.DensityUtil;
import com.elterel.student.R;

/**
 * 首页 二级view
 */
public class HomeSecondAdapter extends RecyclerView.Adapter<HomeSecondAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private int[] mHomeSecImgList;
    private String[] mHomeSecStringList;
    private OnRecyclerItemClickListener mOnItemClickListener;
    private int itemX;
    private LinearLayout.LayoutParams params;


    public HomeSecondAdapter(Context context, int[] mImgList, String[] mStringList) {
        mContext = context;
        mHomeSecImgList = mImgList;
        mHomeSecStringList = mStringList;
        // Width of a quarter of the screen less 16dp; for example, on a 1080px screen where 16dp
        // is 48px, 1080/4 - 48 = 222px, and two 8dp margins of 24px bring each cell back to 270px.
        itemX = CommonUtils.getDisplayMetrics().widthPixels / 4 - DensityUtil.dip2px(context, 16);
        // A single LayoutParams instance is shared by every cell.
        params = new LinearLayout.LayoutParams(itemX, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(context, 8);
        params.rightMargin = params.leftMargin;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the width comes from the params applied in onBindViewHolder.
        View view = View.inflate(mContext, R.layout.item_tools, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //itemX计算出来设置宽度
        holder.itemView.setLayoutParams(params);

        // The string array must be at least as long as the image array, since getItemCount uses
        // the image array's length.
        holder.mTvHomeSecond.setText(mHomeSecStringList[position]);
        Glide.with(mContext)
                .load(mHomeSecImgList[position])
                .into(holder.mIvHomeSecond);
        // Read back and cast to int in onClick to report which cell was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mHomeSecImgList.length;
    }

    @Override
    public void onClick(View v) {
        // Taps before setItemClickLister is called are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHomeSecond;
        TextView mTvHomeSecond;

        public ViewHolder(View view) {
            super(view);
            mIvHomeSecond = (ImageView) view.findViewById(R.id.iv_cover);
            mTvHomeSecond = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    public void setItemClickLister(OnRecyclerItemClickListener lister) {
        mOnItemClickListener = lister;
    }


    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }
}
