/*
 * Base for comment lists. It supplies the shared comment row layout and looks up the avatar, name,
 * date and content views for each row. It then passes them, with the item at that position, to
 * dispatchWork, which each subclass implements to fill the views from its own item type.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.widget.HeadView;

import java.util.List;

public abstract class BaseCommentAdapter<T> extends BaseAdapter<T> {

    public BaseCommentAdapter(Context context, List resultList) {
        super(context, resultList);
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_comment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View root = holder.itemView;
        HeadView img_cover = (HeadView) holder.get(root, R.id.img_cover);
        TextView text_comment_name = (TextView) holder.get(root, R.id.text_comment_name);
        TextView text_comment_date = (TextView) holder.get(root, R.id.text_comment_date);
        TextView text_comment_comtent = (TextView) holder.get(root, R.id.text_comment_comtent);
        dispatchWork(getItem(position), img_cover, text_comment_name, text_comment_date, text_comment_comtent);
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it. It
     * receives the row's item plus the four views already looked up.
     */
    abstract void dispatchWork(T itemView, HeadView img_cover, TextView text_comment_name, TextView text_comment_date, TextView text_comment_comtent);
}
