/*
 * Shows a fixed set of four image-only entries whose drawables come from a built-in array, so the
 * item count is that array's length. Each cell stores its position as a tag when bound. The
 * adapter, registered as every cell's click listener at creation, forwards that position to the
 * listener set by setItemClickLister.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elterel.student.R;

/**
 * 首页 二级view
 */
public class HomeSecondNewAdapter extends RecyclerView.Adapter<HomeSecondNewAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private OnRecyclerItemClickListener mOnItemClickListener;
    private LinearLayout.LayoutParams params;
    /**
     * The array order defines the positions 0 to 3 that are reported to the click listener.
     */
    private int[] mHomeSecImgList = new int[]{
            R.drawable.icon_advisory
            , R.drawable.icon_free_advisory
            , R.drawable.icon_near_doctor
            , R.drawable.icon_tool
    };

    public HomeSecondNewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so item_tools_new's root layout parameters are not applied
        // from a parent here.
        View view = View.inflate(mContext, R.layout.item_tools_new, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext)
                .load(mHomeSecImgList[position])
                .into(holder.mIvHomeSecond);
        // onClick reads this tag back as the reported position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mHomeSecImgList.length;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a listener has been set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHomeSecond;

        public ViewHolder(View view) {
            super(view);
            mIvHomeSecond = (ImageView) view.findViewById(R.id.iv_main);

        }
    }

    public void setItemClickLister(OnRecyclerItemClickListener lister) {
        mOnItemClickListener = lister;
    }


    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }
}
