/*
 * Shows selected images in a RecyclerView, loads each one with Glide and lays an upload-state
 * overlay on it according to the item's upload status. selectType picks a square, center-cropped
 * layout or a round avatar layout, and is fixed once the adapter is built. Click and long click on
 * a row both go to one OnItemClickListener, which is attached when a row is bound and only if a
 * listener is set by then.
 */
package com.elterel.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.elterel.base.R;
import com.elterel.base.entity.ImageSelect;
import com.elterel.base.util.GlideCircleTransform;

import java.util.List;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ViewHolder> {

    /**
     * Matched against ImageSelect.getUploadStatus in onBindViewHolder; any value other than 1 to
     * 4, 0 included, takes the default branch and hides every overlay.
     */
    public static final int CHILD_IMAGE_DEFAULT = 0;//默认不显示任何遮罩
    public static final int CHILD_IMAGE_WAIT_UPLOAD = 1;//等待上传 显示透明封面
    public static final int CHILD_IMAGE_UPLOADING = 2;//上传中  等待回调
    public static final int CHILD_IMAGE_UPLOAD_SUCCESS = 3;//上传成功  显示 成功图标
    public static final int CHILD_IMAGE_UPLOAD_FAIL = 4;//上传失败  显示 失败图标
    /**
     * Both create and bind test selectType != 1, so any number other than 1, not just 0, gives the
     * default layout.
     */
    public static final int SELECT_TYPE_AVATAR = 1; //头像选择
    public static final int SELECT_TYPE_DEFAULT = 0; //默认
    private List<ImageSelect> pathList;
    private int selectType = 0;
    /**
     * Holds the most recently inflated row; onBindViewHolder uses it only to get a Context for
     * Glide.
     */
    private View view;

    public ImageSelectAdapter(List<ImageSelect> pathList) {
        this.pathList = pathList;
    }

    public ImageSelectAdapter(List<ImageSelect> pathList, int selectType) {
        this.pathList = pathList;
        this.selectType = selectType;
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (selectType != 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select_avatar, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (selectType != 1) {
            // The default layout center-crops the image and shows the camera placeholder until it
            // loads.
            Glide.with(view.getContext())
                    .load(pathList.get(position).getImagePath())
                    .placeholder(R.drawable.comm_attach_camera_default)
                    .centerCrop()
                    .into(holder.mImg);
        } else {
            // The avatar layout crops the image to a circle through GlideCircleTransform.
            Glide.with(view.getContext())
                    .load(pathList.get(position).getImagePath())
                    .transform(new GlideCircleTransform(view.getContext()))
                    .placeholder(R.drawable.icon_photo_default)
                    .into(holder.mImg);
        }
        // With no listener set, nothing is attached or cleared here, so a recycled holder keeps
        // whatever listeners an earlier bind gave it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so a row that moved after
                    // binding still reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // Every branch sets all three overlay views, because holders are reused and must not keep
        // a previous item's state. For example, status 2 shows the translucent cover and the
        // progress bar and hides the result icon.
        switch (pathList.get(position).getUploadStatus()) {
            default:
                holder.mTranslucentView.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mImgDone.setVisibility(View.GONE);
                break;
            case CHILD_IMAGE_WAIT_UPLOAD:
                holder.mTranslucentView.setVisibility(View.VISIBLE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mImgDone.setVisibility(View.GONE);
                break;
            case CHILD_IMAGE_UPLOADING:
                holder.mTranslucentView.setVisibility(View.VISIBLE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mImgDone.setVisibility(View.GONE);
                break;
            case CHILD_IMAGE_UPLOAD_SUCCESS:
                // One ImageView serves as both result icons, so its image is set again on each
                // bind, done for success and clear for failure.
                holder.mImgDone.setImageResource(R.drawable.ic_done);
                holder.mTranslucentView.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mImgDone.setVisibility(View.VISIBLE);
                break;
            case CHILD_IMAGE_UPLOAD_FAIL:
                holder.mImgDone.setImageResource(R.drawable.ic_clear);
                holder.mTranslucentView.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mImgDone.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public ImageView mImgDone;
        public View mTranslucentView;
        public ProgressBar mProgressBar;


        public ViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder and reused on every later bind.
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mTranslucentView = itemView.findViewById(R.id.translucent_view);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            mImgDone = (ImageView) itemView.findViewById(R.id.img_done);

        }
    }
}
