package com.elterel.base.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

/**
 * CursorAdapter's behaviour on a RecyclerView adapter: one row per cursor row. Subclasses create
 * the holders and bind each row from the cursor, already moved to the row's position.
 * <p>
 * With {@link #FLAG_REGISTER_CONTENT_OBSERVER} in flags, a change of the cursor's content calls
 * {@link #onContentChanged()}; a requery or invalidation of the cursor refreshes the rows.
 */
public abstract class RecyclerViewCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same value as android.widget.CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
     */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;

    protected Context mContext;
    private Cursor mCursor;
    private boolean mDataValid;
    private int mRowIDColumn;
    private ChangeObserver mChangeObserver;
    private DataSetObserver mDataSetObserver;

    protected RecyclerViewCursorAdapter(Context context, Cursor cursor, int flags) {
        mContext = context;
        mCursor = cursor;
        mDataValid = cursor != null;
        mRowIDColumn = mDataValid ? cursor.getColumnIndex("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            mChangeObserver = new ChangeObserver();
        }
        mDataSetObserver = new MyDataSetObserver();
        if (mDataValid) {
            if (mChangeObserver != null) cursor.registerContentObserver(mChangeObserver);
            cursor.registerDataSetObserver(mDataSetObserver);
        }
        setHasStableIds(mRowIDColumn >= 0);
    }

    /**
     * Called when the cursor's content has changed (only with FLAG_REGISTER_CONTENT_OBSERVER).
     */
    protected abstract void onContentChanged();

    /**
     * Binds the row the cursor is moved to.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemCount() {
        return mDataValid && mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (mDataValid && mRowIDColumn >= 0 && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIDColumn);
        }
        return RecyclerView.NO_ID;
    }

    private class ChangeObserver extends ContentObserver {
        ChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
