/*
 * Shows one circle event with its paged replies, and lets the user post a reply either to the
 * event itself or to a chosen reply. onStart fetches the event through a ListEvent request. When
 * that succeeds, ListEventCallBack builds the adapter around the event, wires row clicks and the
 * host activity's send button, and only then starts the paged QryEventReply request. That
 * request's pages replace or extend the adapter list in onRefresh and onPageUpdate. The input
 * box's tag carries the clicked row position, and a non-null imm marks that this fragment opened
 * the keyboard. After a successful reply, the changed event is posted on EventBus and the replies
 * are reloaded.
 */
package com.elterel.student.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.activity.CirclesOfMomDetailActivity;
import com.elterel.student.adapter.ChatOfCircleDetailAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.event.ClickLikeEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ListEvent;
import com.elterel.student.meta.req.QryEventReply;
import com.elterel.student.meta.req.Replyevent;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.QryEventReplyResp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CirclesOfMomDetailFragment extends BasePageListFragment {
    /**
     * Set by showSoftInput and cleared by hideSoftInput, so a non-null value means this fragment
     * last opened the keyboard; row clicks use it to toggle between starting and cancelling a
     * reply.
     */
    private InputMethodManager imm;
    /**
     * Created only in ListEventCallBack once the event has loaded; onRefresh, onPageUpdate and
     * comment all dereference it.
     */
    private ChatOfCircleDetailAdapter mAdapter;
    /**
     * Filled from the "eventid" argument in initPageRequest and sent with every reply posted by
     * comment.
     */
    private String mEventId = "";
    /**
     * Set in onAttach only when the host is a CirclesOfMomDetailActivity; it supplies the input
     * box, its container and the send button.
     */
    private CirclesOfMomDetailActivity mActivity;

	@Override
	public void onResume() {
		super.onResume();
	}
    @Override
    public String getCacheKey() {
        return null;
    }

    /**
     * Loads the event itself with qrytype "0", lastid "0" and page size 20, narrowed by eventId;
     * the progress dialog shown here is dismissed by ListEventCallBack on success.
     */
    private void doListEventReq(String eventId) {
        showProgressDialog();

        ListEvent reqEvent = new ListEvent();
        reqEvent.setQrytype("0");
        reqEvent.setConsulterid(AppSession.getUserid());
        reqEvent.setLastid("0");
        reqEvent.setPagesize("20");
        reqEvent.setEventid(eventId);
        doRequest(reqEvent, new ListEventCallBack(getActivity()));
    }


    /**
     * Builds the first-page reply query for the event named by the "eventid" argument, and stores
     * that id in mEventId for comment to send.
     */
    @Override
    protected BaseRequest initPageRequest() {

        mEventId = getArguments().getString("eventid");
        LogUtil.w("IIIIIIIII", "circleAdapter  got args====>" + mEventId);
        QryEventReply req = new QryEventReply();
        req.setEventid(mEventId);
        req.setPagenum("1");
        req.setPagesize("20");
        return req;
    }

    /**
     * The first page replaces every reply currently in the adapter.
     */
    @Override
    protected void onRefresh(Object obj) {
        super.onRefresh(obj);
        QryEventReplyResp resp = (QryEventReplyResp) obj;
        mAdapter.setList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each following page is appended after the replies already shown.
     */
    @Override
    protected void onPageUpdate(Object obj) {
        super.onPageUpdate(obj);
        QryEventReplyResp resp = (QryEventReplyResp) obj;
        mAdapter.addList(resp.getList());
        mAdapter.notifyDataSetChanged();
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CirclesOfMomDetailActivity)
            mActivity = (CirclesOfMomDetailActivity) context;
    }

    @Override
  protected void initView() {
        super.initView();
        getRecyclerView().setBackgroundColor(Color
                .parseColor("#ffffff"));

    }

    public class ListEventCallBack extends ApiCallback{
        public ListEventCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            CirclesOfMomDetailFragment.this.dismissProgressDialog();
            // A fresh adapter with an empty reply list replaces any earlier one, and this happens
            // each time onStart reloads the event.
            mAdapter = new ChatOfCircleDetailAdapter(CirclesOfMomDetailFragment.this.getContext(), new ArrayList<>());
            ListEventResp listEventResp = (ListEventResp) response.body();
            // Takes the first event in the response as the one shown, since the request was
            // narrowed to a single event id.
            mAdapter.setEvent(listEventResp.getList().get(0));
            getRecyclerView().setAdapter(mAdapter);
            mAdapter.setItemClickLister(new ChatOfCircleDetailAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mActivity != null) {
                        // Reply rows sit one adapter position after their list index, so position
                        // 1 reads the first reply.
                        QryEventReplyResp.Response_Body.Reply item = mAdapter.getList().get(position - 1);
                        mActivity.getmLinearLayout().setVisibility(View.VISIBLE);
                        // With no keyboard open from here, the click starts a reply to this row:
                        // it sets the nickname hint, focuses the box, opens the keyboard and saves
                        // the position in the tag for the send button. Otherwise the click
                        // cancels: it clears the text, hint and tag and hides the keyboard.
                        if (imm == null) {
                            LogUtil.w("IIIIIIII", "to show sorftinput");
                            mActivity.getmEditInput().setHint("回复" + item.getNickname());
                            mActivity.getmEditInput().requestFocus();
                            showSoftInput(mActivity.getmEditInput());
                            int tag = position;
                            mActivity.getmEditInput().setTag(tag);
                        } else {
                            LogUtil.w("IIIIIIII", "to hide sorftinput");
                            mActivity.getmEditInput().clearFocus();
                            mActivity.getmEditInput().setText("");
                            mActivity.getmEditInput().setHint("");
                            mActivity.getmEditInput().setTag(null);
                            hideSoftInput();
                        }
                    }
                }
            });
            // The send button listener is attached in a posted runnable, so it is set only after
            // the tasks already queued on the main thread have run.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    mActivity.getmBtnComment().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String content = mActivity.getmEditInput().getText().toString().trim();
                            // A missing tag means no row was chosen; it becomes -1, which comment
                            // treats as a reply to the event itself.
                            int index = mActivity.getmEditInput().getTag() != null ? (int) mActivity.getmEditInput().getTag() : -1;
                            // Text that trims to empty sends nothing, but the keyboard is hidden
                            // either way.
                            if (StringUtil.isNotEmpty(content)) {
                                comment(content, index);
                            }
                            hideSoftInput();
                        }
                    });
                }
            });

            // The paged reply request starts only now, after mAdapter exists, because onRefresh
            // and onPageUpdate use it.
            launchRequest();


        }
    }
    /**
     * 发送
     *
     * @param content 回复的内容
     */
    private void comment(String content, int position) {

        // position is the adapter position saved by a row click, or -1 when the reply targets the
        // event itself.
        LogUtil.w("IIIIIIIIII", "position====>" + position +
                "    content=======>" + content);
        mActivity.showProgressDialog();
        final Replyevent req = new Replyevent();
        req.setEventid(mEventId);
        req.setReman(AppSession.getUserid());
        req.setRedesc(content);
        // For a row reply, the list index is position - 1, and that reply's floor, author id and
        // nickname become the target. Otherwise refloor "0" marks a reply to the event.
        if (position > -1) {
            QryEventReplyResp.Response_Body.Reply item = mAdapter.getList().get(position - 1);
            req.setRefloor(item.getFloor());
            req.setRepliedman(item.getReman());
            req.setRepliedname(item.getNickname());
        } else
            req.setRefloor("0");
        doRequest(req, new ApiCallback(getActivity()) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                mActivity.dismissProgressDialog();
                mActivity.getmEditInput().setText("");
                mActivity.getmEditInput().setHint("");
                mActivity.getmEditInput().setTag(null);
                ListEventResp.Response_Body.Event theEvent = mAdapter.getEvent();
                // replynum is held as a numeric string; Integer.valueOf throws if it is not
                // numeric.
                int replyNum = Integer.valueOf(theEvent.getReplynum());
                // The new reply is appended locally only while the event has fewer than four
                // replies. For example, replynum "3" appends it and becomes "4", while "4" leaves
                // the reply list as is and becomes "5".
                if (replyNum < 4) {
                    ListEventResp.Response_Body.Event.Reply reply = new ListEventResp.Response_Body.Event.Reply();
                    reply.setRefloor(req.getRefloor());
                    reply.setRepliedman(req.getRepliedman());
                    reply.setReman(AppSession.getUserid());
                    reply.setNickname(AppSession.getNickname());
                    reply.setRepliedname(req.getRepliedname());
                    reply.setRedesc(content);
                    theEvent.getReply().add(reply);
                }
                replyNum++;
                theEvent.setReplynum("" + replyNum);
                // Broadcasts the changed event; CirclesOfMomFragment.changeLikeInfo copies its
                // reply list and count into the matching feed row.
                EventBus.getDefault().post(new ClickLikeEvent(theEvent));
                // Reloads the reply pages so the new reply shows in this list.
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
     * Runs each time the fragment starts, so the event is fetched again and the adapter is rebuilt
     * on every return.
     */
    @Override
    public void onStart() {
        super.onStart();
        doListEventReq(getArguments().getString("eventid"));
    }

    /**
     * Keeps the manager in imm, so the next row click hides the keyboard instead of opening it
     * again.
     */
    public void showSoftInput(EditText edtext) {
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtext, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Does nothing unless showSoftInput has run since the last hide; clearing imm lets the next
     * row click open the keyboard again.
     */
    protected void hideSoftInput() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            imm = null;
        }
    }
}
