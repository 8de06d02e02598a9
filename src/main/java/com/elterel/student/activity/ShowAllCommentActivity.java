package com.elterel.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.CommentFragment;
import com.elterel.student.fragment.LikeFragment;

/**
 * 全部点赞 / 全部评论
 * Started with "eventid" and "eventtype". Type "like" lists who liked the post (LikeFragment);
 * any other type lists its replies (CommentFragment), which uses this screen's reply bar through
 * the getters below.
 */
public class ShowAllCommentActivity extends BaseFragmentActivity {

    public static final String INTENT_EVENT_ID = "eventid";
    public static final String INTENT_EVENT_TYPE = "eventtype";
    public static final String EVENT_TYPE_LIKE = "like";

    private LinearLayout mLinearLayout;
    private EditText mEditInput;
    private Button mBtnComment;

    @Override
    protected BaseFragment getFragment() {
        boolean isLike = EVENT_TYPE_LIKE.equals(getIntent().getStringExtra(INTENT_EVENT_TYPE));
        setCenterTitle(isLike ? "点赞" : "评论");
        BaseFragment fragment = isLike ? new LikeFragment() : new CommentFragment();
        Bundle bl = new Bundle();
        bl.putString(INTENT_EVENT_ID, getIntent().getStringExtra(INTENT_EVENT_ID));
        fragment.setArguments(bl);
        return fragment;
    }

    /**
     * These views stay null until initView has run.
     */
    public LinearLayout getmLinearLayout() {
        return mLinearLayout;
    }

    public EditText getmEditInput() {
        return mEditInput;
    }

    public Button getmBtnComment() {
        return mBtnComment;
    }

    @Override
    protected void initView() {
        super.initView();
        mLinearLayout = findViewById(R.id.sorft_input_linear);
        mEditInput = findViewById(R.id.edit_comment);
        mBtnComment = findViewById(R.id.but_comment_commit);
        // The reply bar opens only after a reply is tapped, which tells CommentFragment whom to
        // answer.
        mLinearLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }
}
