/*
 * Hosts a CirclesOfMomDetailFragment for the event id passed in the starting Intent, and owns the
 * comment input bar. The fragment can reach that bar's views through the getters. They are looked
 * up in initView from the layout given by getLayoutId, so the getters return null until initView
 * has run.
 */
package com.elterel.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.fragment.BaseFragment;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseFragmentActivity;
import com.elterel.student.fragment.CirclesOfMomDetailFragment;

public class CirclesOfMomDetailActivity extends BaseFragmentActivity {
    private LinearLayout mLinearLayout;
    private EditText mEditInput;
    private Button mBtnComment;

    @Override
    protected BaseFragment getFragment() {
        // Copies the eventid extra into the fragment's arguments under the same key; a missing
        // extra puts null.
        CirclesOfMomDetailFragment fragment = new CirclesOfMomDetailFragment();
        Intent it = getIntent();
        Bundle bl = new Bundle();
        String eventid = it.getStringExtra("eventid");
        bl.putString("eventid", eventid);
        fragment.setArguments(bl);
        return fragment;
    }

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
        mLinearLayout = (LinearLayout) findViewById(R.id.sorft_input_linear);
        mEditInput = (EditText) findViewById(R.id.edit_comment);
        mBtnComment = (Button) findViewById(R.id.but_comment_commit);

        // Pressing delete in an already empty box clears the tag and hint that were set on it
        // elsewhere; returning false still lets the key get its default handling.
        mEditInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (mEditInput.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
                    mEditInput.setTag(null);
                    mEditInput.setText("");
                    mEditInput.setHint("");
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }
}
