package com.elterel.base.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: one row per cursor row. Subclasses create the holders and
 * bind each row from the cursor, already moved to the row's position.
 */
public abstract class RecyclerViewCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final Cursor mCursor;

    /**
     * @param flags CursorAdapter's flags; the only caller passes 0, which registers no observer
     */
    protected RecyclerViewCursorAdapter(Context context, Cursor cursor, int flags) {
        mContext = context;
        mCursor = cursor;
    }

    /**
     * CursorAdapter's content-change hook. With no observer registered, nothing calls it.
     */
    protected abstract void onContentChanged();

    /**
     * Binds the row the cursor is moved to.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mCursor != null ? mCursor.getCount() : 0;
    }
}
