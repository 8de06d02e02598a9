/*
 * Generic RecyclerView adapter base that keeps a list of items, inflates one row layout named by
 * the subclass through getItemViewId, and routes row clicks and long clicks through its
 * ViewHolder. Listeners are handed to each holder when it is created, so they should be set before
 * the first rows are built. The ViewHolder can also cache child views by id in a SparseArray kept
 * as a tag on a view. Being abstract, it leaves onBindViewHolder to subclasses.
 */
package com.elterel.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.R;

import java.util.List;

/**
 * RecyclerView 基类的Adapter
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    private List<T> list;
    private View v;
    //上下文
    private Context mContext;
    private OnRecyclerItemClickListener mClickLister;
    private OnRecyclerItemLongClickListener mLongClickLister;

    public BaseAdapter(Context context, List<T> list) {
        this.list = list;
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null only when no list is set; a position outside the list still throws from
     * List.get.
     */
    public T getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    public abstract int getItemViewId();

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemViewId(), parent, false);
        // The listeners are read here at creation time, so a listener set later does not reach
        // holders already built.
        return new ViewHolder(view, mClickLister, mLongClickLister);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Only swaps the reference; no change is sent, so the caller must notify the RecyclerView
     * itself.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    //添加list
    public void addAll(List<T> list) {
        // Appends into the list object already held, which may be the caller's own list; nothing
        // happens when no list is set, and no change is sent.
        if (this.list != null) {
            this.list.addAll(list);
        }
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    public void setItemClickLister(OnRecyclerItemClickListener listener) {
        mClickLister = listener;
    }

    public void setItemLongClickLister(OnRecyclerItemLongClickListener listener) {
        mLongClickLister = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private OnRecyclerItemClickListener mClickLister;
        private OnRecyclerItemLongClickListener mLongClickLister;

        public ViewHolder(View itemView, OnRecyclerItemClickListener l, OnRecyclerItemLongClickListener longListener) {
            super(itemView);
            mClickLister = l;
            mLongClickLister = longListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @SuppressWarnings("unchecked")
        public <T extends View> T get(View view, int id) {
            // The cache lives on the view under R.id.viewholder_key and is created on first use; a
            // later call for the same id skips findViewById.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.viewholder_key);
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(R.id.viewholder_key, viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                // A null lookup is stored but reads back as null, so a missing id is searched
                // again on every call.
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }


        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is not bound to a current adapter position, for example
            // while it is being removed, so the click is dropped.
            if (mClickLister != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mClickLister.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mLongClickLister != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mLongClickLister.onItemLongClick(v, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    public interface OnRecyclerItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnRecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
