/*
 * Lists every reply of one event in pages and lets the user answer a chosen reply through
 * ShowAllCommentActivity's input bar. initView creates the adapter, posts the first QryEventReply
 * request, and wires row clicks and the activity's send button; onRefresh and onPageUpdate then
 * replace or extend the rows. A row click stores its position in the input box's tag, and the send
 * button passes that position to comment, which posts the reply and reloads the list. A non-null
 * imm marks that this fragment opened the keyboard, so a second row click closes the bar instead.
 */
package com.elterel.student.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.ShowAllCommentActivity;
import com.elterel.student.adapter.CommentAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryEventReply;
import com.elterel.student.meta.req.Replyevent;
import com.elterel.student.meta.resp.QryEventReplyResp;

import java.util.ArrayList;

import retrofit2.Response;

public class CommentFragment extends BasePageListFragment {
    /**
     * Non-null only between showSoftInput and hideSoftInput; row clicks use it to choose between
     * opening and closing the input bar.
     */
    private InputMethodManager imm;
    private CommentAdapter mAdapter;
    private String mEventId = "";
    /**
     * Set in onAttach only when the host is a ShowAllCommentActivity; row clicks check it for
     * null, while the send button and comment use it directly.
     */
    private ShowAllCommentActivity mActivity;

    @Override
    protected BaseRequest initPageRequest() {

        // Also stores the event id that comment sends with each reply.
        mEventId = getArguments().getString("eventid");
        LogUtil.w("IIIIIIIII", "circleAdapter  got args====>" + mEventId);
        QryEventReply req = new QryEventReply();
        req.setEventid(mEventId);
        req.setPagenum("1");
        req.setPagesize("20");
        return req;
    }

    @Override
    protected void onRefresh(Object obj) {
        super.onRefresh(obj);
        QryEventReplyResp resp = (QryEventReplyResp) obj;
        // The first page replaces every row in the adapter.
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPageUpdate(Object obj) {
        super.onPageUpdate(obj);
        QryEventReplyResp resp = (QryEventReplyResp) obj;
        // Later pages are appended through addAll after the rows already shown.
        mAdapter.addAll(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShowAllCommentActivity)
            {mActivity = (ShowAllCommentActivity) context;
                LogUtil.w("IIIIIIII","got ShowAllCommentActivity context");
            }
    }

    @Override
  protected void initView() {
        super.initView();
        mAdapter = new CommentAdapter(getContext(), new ArrayList<QryEventReplyResp.Response_Body.Reply>());
        getRecyclerView().setAdapter(mAdapter);
        // Posting defers the first request until the tasks already queued on the main thread have
        // run, after the adapter is attached.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                launchRequest();
            }
        });

        //item点击
        mAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mActivity!=null){
                    // Here the adapter position is the list index itself, with no header row
                    // before the replies.
                    QryEventReplyResp.Response_Body.Reply item = mAdapter.getList().get(position);
                    mActivity.getmLinearLayout().setVisibility(View.VISIBLE);
                    // First click: sets the nickname hint, focuses the box, opens the keyboard and
                    // saves the position in the tag. A click while the keyboard is open clears the
                    // text and hint, hides the keyboard and the bar, and leaves the tag as it was.
                    if (imm == null) {
                        LogUtil.w("IIIIIIII", "to show sorftinput");
                        mActivity.getmEditInput().setHint("回复"+item.getNickname());
                        mActivity.getmEditInput().requestFocus();
                        showSoftInput(mActivity.getmEditInput() );
                        int tag = position;
                        mActivity.getmEditInput().setTag(tag);
                    }else{
                        LogUtil.w("IIIIIIII", "to hide sorftinput");
                        mActivity.getmEditInput().clearFocus();
                        mActivity.getmEditInput().setText("");
                        mActivity.getmEditInput().setHint("");
                        hideSoftInput();
                        mActivity.getmLinearLayout().setVisibility(View.GONE);
                    }
                }
            }
        });
        // The send listener is attached in a posted runnable, after the tasks already queued on
        // the main thread.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                mActivity.getmBtnComment().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = mActivity.getmEditInput().getText().toString().trim();
                        // The tag holds the position saved by the last row click, so every reply
                        // sent from here targets a row.
                        int index  = (int) mActivity.getmEditInput().getTag();
                        // Text that trims to empty sends nothing, but the keyboard is hidden in
                        // both cases.
                        if (StringUtil.isNotEmpty(content)){
                            comment(content,index);
                        }
                        hideSoftInput();
                    }
                });
            }
        });

    }
    /**
     * 发送
     *
     * @param content 回复的内容
     */
    private void comment(String content, int position) {

        // position indexes the adapter directly; that row's floor and author id become the reply
        // target.
        LogUtil.w("IIIIIIIIII","position====>" + position +
                "    content=======>"+ content);
        mActivity.showProgressDialog();
        QryEventReplyResp.Response_Body.Reply item = mAdapter.getItem(position);
        Replyevent req = new Replyevent();
        req.setEventid(mEventId);
        req.setRefloor(item.getFloor());
        req.setReman(AppSession.getUserid());
        req.setRedesc(content);
        req.setRepliedman(item.getReman());
        doRequest(req, new ApiCallback(getActivity()) {
            @Override
            public void onResponseSuccess(Response response) {
                // On success the input is cleared and the bar hidden, then the list reloads to
                // show the new reply; on failure only the dialog closes.
                super.onResponseSuccess(response);
                mActivity.dismissProgressDialog();
                mActivity.getmEditInput().setText("");
                mActivity.getmLinearLayout().setVisibility(View.GONE);
                launchRequest();
            }

            @Override
            public void onResponseFailure(String errorCode, String errorMessage) {
                super.onResponseFailure(errorCode, errorMessage);
                mActivity.dismissProgressDialog();
            }
        });

    }
    /**
     * Keeps the manager in imm, so the next row click closes the bar instead of opening it again.
     */
    public void showSoftInput(EditText editText){
        imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
    }

protected void hideSoftInput() {
        // Does nothing unless showSoftInput has run since the last hide; resetting imm lets the
        // next row click reopen the keyboard.
        if(imm !=null){
            imm.hideSoftInputFromWindow( mActivity.getWindow().getDecorView().getWindowToken(), 0);
            imm=null;
}

}

    @Override
    public String getCacheKey() {
        return null;
    }

}
