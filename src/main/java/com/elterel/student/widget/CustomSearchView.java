/*
 * Builds a search bar by inflating a layout into itself, with a leading icon, a text field, and an
 * action row holding a clear icon and a search label. When the view is made from XML, the hint
 * comes from the csvHint attribute. Touch, text and keyboard events all go through handlers
 * attached in init. Each handler reads the stored callback fields at event time, so callbacks may
 * be set or replaced after construction. Every event that reports text passes the current field
 * content from getQuery.
 */
package com.elterel.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.student.R;

/**
 * 自定义搜索框
 */
public class CustomSearchView extends FrameLayout {

    private ImageView mIvIcon;
    private EditText mEtMain;
    private ImageView mIvClear;
    private TextView mTvSearchAction;
    private LinearLayout mLlAction;

    /**
     * Stays null when no csvHint is given, so the field then gets a null hint.
     */
    private String hint;

    private OnClearListener onClearListener;
    private OnSearchListener onSearchListener;
    private OnSearchChangedListener onSearchChangedListener;
    private View.OnClickListener iconOnClickListener;

    public CustomSearchView(Context context) {
        super(context);

        init(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public CustomSearchView(Context context, AttributeSet attr, int defstyle) {
        super(context, attr, defstyle);
        init(context, attr);
    }

    /**
     * Every setter and getter dereferences the child views found here, so this must run before any
     * of them.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.search_view_content, this);

        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mEtMain = (EditText) findViewById(R.id.et_main);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvSearchAction = (TextView) findViewById(R.id.tv_search_action);
        mLlAction = (LinearLayout) findViewById(R.id.ll_action);

        if (attrs != null) {
            // The loop visits only attributes actually present in the XML. The array is recycled
            // afterwards because TypedArray instances are shared and must be returned.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView);
            if (a != null) {
                int count = a.getIndexCount();
                for (int i = 0; i < count; ++i) {
                    int attr = a.getIndex(i);
                    switch (attr) {
                        // 提示文字属性
                        case R.styleable.CustomSearchView_csvHint:
                            hint = a.getString(attr);
                            break;
                        default:
                            break;
                    }
                }
                a.recycle();
            }
        }

        mEtMain.setHint(hint);

        mIvIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconOnClickListener != null) {
                    iconOnClickListener.onClick(v);
                }
            }
        });
        // Setting a click listener makes an ImageView clickable, so this turns that back off. The
        // icon only reacts to touches once setIconOnclickListener supplies a non-null listener.
        mIvIcon.setClickable(false);

        mTvSearchAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onSearchActionClick(getQuery());
                }
            }
        });

        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged first. That hides the action row and
                // reports an empty query to the change listener before onClear is called.
                setSearchContent("");
                if (onClearListener != null) {
                    onClearListener.onClear(v);
                }
            }
        });

        mTvSearchAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onSearchActionClick(getQuery());
                }
            }
        });

        mEtMain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The action row is shown only while the field has text; for example, typing one
                // character makes it visible and deleting it hides it again.
                mLlAction.setVisibility(TextUtils.isEmpty(s.toString()) ? GONE : VISIBLE);
                if (onSearchChangedListener != null) {
                    onSearchChangedListener.searchChanged(getQuery());
                }
            }
        });
        mEtMain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is reported. Returning false leaves the event
                // unconsumed, so the editor still applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchListener != null) {
                        onSearchListener.onKeyboardSearchAction(getQuery());
                    }
                }
                return false;
            }
        });
    }

    /**
     * A null listener makes the icon non-clickable again, so touches on it are not treated as
     * clicks.
     */
    public void setIconOnclickListener(View.OnClickListener listener) {
        iconOnClickListener = listener;
        mIvIcon.setClickable(iconOnClickListener != null);
    }

    public void setOnSearchListener(OnSearchListener l) {
        onSearchListener = l;
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    public void setSearchChangedListener(OnSearchChangedListener l) {
        onSearchChangedListener = l;
    }

    /**
     * Returns an empty string, not null, when the field is empty.
     */
    public String getQuery() {
        return mEtMain.getText().toString();
    }

    /**
     * Goes through the text watcher, so the action row visibility and the change listener update
     * as if the user had typed.
     */
    public void setSearchContent(String content) {
        mEtMain.setText(content);
    }

    public void setSearchHint(String text) {
        mEtMain.setHint(text);
    }

    public interface OnSearchChangedListener {
        void searchChanged(String content);
    }

    /**
     * Both methods receive the query text at the moment of the event. No trimming or empty check
     * is done, so an empty string can be delivered.
     */
    public interface OnSearchListener {
        /**
         * 键盘搜索按钮动作
         */
        void onKeyboardSearchAction(String content);

        void onSearchActionClick(String content);

    }

    public interface OnClearListener {
        void onClear(View clearView);
    }
}
