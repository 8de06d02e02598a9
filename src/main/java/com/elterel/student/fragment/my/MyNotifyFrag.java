/*
 * Lists chat rows sent from the "admin" jid, newest first, read through the chat content provider.
 * onCreate queries the cursor once and wraps it in a NotifyAdapter. The view setup places that
 * adapter on the base class's recycler view, and onDestroy closes the cursor. markAsRead sets the
 * read column to 1 for a single chat row, addressed by its id. Both click handlers have empty
 * bodies.
 */
package com.elterel.student.fragment.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.elterel.student.R;
import com.elterel.student.adapter.NotifyAdapter;
import com.elterel.student.base.fragment.BaseListFragment;
import com.elterel.student.db.ChatProvider;

@SuppressLint("ValidFragment")
public class MyNotifyFrag extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NotifyAdapter mRecentChatAdapter;
    private RecyclerView mSwipeListView;
    private Cursor mCursor;
    /**
     * The projection for the query: the columns the cursor exposes to the adapter, in this order.
     */
    private static final String[] FROM = new String[]{"_id", "date", "direct",
            "data", "merchant_id", "type", "pid", "from_jid", "to_jid",
            "message", "read", "event_id", "biz_serv_id"};

    private static final String SORT_ORDER = "date DESC";
    /**
     * A raw selection string with no arguments, so only rows whose from_jid is exactly 'admin' are
     * returned.
     */
    private static final String SELECT = "from_jid = 'admin'";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query runs once per fragment instance, and the adapter keeps this same cursor for
        // its whole life.
        mCursor = getActivity().getContentResolver().query(ChatProvider.CONTENT_URI, FROM, SELECT,
                null, SORT_ORDER);
        mRecentChatAdapter = new NotifyAdapter(getActivity(), mCursor);
    }

    @Override
    public void onDestroy() {
        // The cursor is closed only if it exists and is still open, which avoids closing it twice.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        super.onDestroy();
    }

    private void initView(View view) {
        mSwipeListView = getRecyclerView();
        mSwipeListView.setAdapter(mRecentChatAdapter);
    }

    private void markAsRead(int id) {
        // Adds the row id to the chats path so that the update targets one row, e.g. id 15 ends
        // the path in /chats/15.
        Uri threadUri = Uri.parse("content://com.elterel.student.provider.Chats/chats/" + id);
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Returns with no update when the fragment has no activity or resolver, for example after
        // it is detached.
        if (getActivity() == null || getActivity().getContentResolver() == null) {
            return;
        }
        getActivity().getContentResolver().update(threadUri, values, null, null);
    }

    @Override
    protected void initView() {
        // Passes the root view along, although the overload takes the list from getRecyclerView()
        // and ignores the argument.
        initView(getView());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
