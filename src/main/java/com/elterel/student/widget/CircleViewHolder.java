/*
 * Binds one feed post (an Event) into a RecyclerView row. The constructor inflates an optional
 * link card or image grid into the ViewStub according to the view type and caches the row's views.
 * initContent fills those views from the Event and wires the listeners through setViewsListener.
 * Likes and comments are sent through RequestHelper, and their callbacks write the results back
 * into the same Event (liked heads, like count, reply list, reply count) before calling the
 * owner's DataChangeCallback so the list can redraw. The reply target is shared through the static
 * retTo floor number and the row index stored as the editor's tag.
 */
package com.elterel.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.DensityUtil;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.CirclesOfMomDetailActivity;
import com.elterel.student.activity.ShowAllCommentActivity;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.bean.ArticleObject;
import com.elterel.student.event.ClickLikeEvent;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.LikeEvent;
import com.elterel.student.meta.req.QryeventLiked;
import com.elterel.student.meta.req.Replyevent;
import com.elterel.student.meta.resp.LikeEventResp;
import com.elterel.student.meta.resp.ListEventResp.Response_Body.Event;
import com.elterel.student.meta.resp.QryeventLikedResp;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.util.ParseTypeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout variant chosen at construction: 1 adds the link card, 2 adds the image grid.
     * initContent switches on it again to fill whichever body was inflated.
     */
    private int viewType;

    private HeadView headIv;
    private TextView nameTv;
    private LinearLayout urlBody;
    private HeadView urlImageIv;
    private TextView urlContentTv;
    private MultiImageView multiImageView;
    public ExpandTextView contentLayout;

    private LinearLayout mLikeListLayout;
    private HeadView mClickLike;
    private LinearLayout commentList;

    private TextView mTvDate;
    private TextView mTextMoreComment;
    private TextView mTextStatus;
    /**
     * At most this many replies are drawn under a post, and the all-comments link shows only when
     * the reply count exceeds it.
     */
    private static final int HIDDING_COMMENT_NUM = 3;
    /**
     * At most this many liker avatars are drawn, and both like callbacks copy at most this many
     * entries back into the Event.
     */
    private static final int HIDDING_LIKE_NUM = 5;
    /**
     * Floor number of the reply being answered, or 0 for a new top-level comment. It is static, so
     * every holder reads and writes the same value. It is set by tapping a comment's content and
     * reset to 0 on focus loss, on a tap on the row background and after a successful reply.
     */
    private static int retTo = 0;
    private TextView mEditText;
    private LinearLayout mLinearContainInput;
    private LinearLayout mLinearContainAll;
    /**
     * Fetched on the first hideSoftInput call and reused afterwards.
     */
    private InputMethodManager imm;
    private Button butCommit;
    private LinearLayout digCommentBody;
    private TextView mTextLikeMore;

    /**
     * For any type other than 1 or 2 the stub stays uninflated and the link and image fields stay
     * null. The callback is stored for the like and comment results to report data changes.
     */
    public CircleViewHolder(View itemView, final int type, final DataChangeCallback callback) {
        super(itemView);
        this.viewType = type;
        mCallback = callback;
        ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
        switch (type) {
            case 1:
                viewStub.setLayoutResource(R.layout.viewstub_urlbody);
                viewStub.inflate();
                LinearLayout ul = (LinearLayout) itemView.findViewById(R.id.urlBody);
                // The null checks leave the body fields null if the inflated layout lacks the
                // expected ids.
                if (ul != null) {
                    urlBody = ul;
                    urlImageIv = (HeadView) itemView.findViewById(R.id.urlImageIv);
                    urlContentTv = (TextView) itemView.findViewById(R.id.urlContentTv);
                }
                break;
            case 2:
                viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                viewStub.inflate();
                MultiImageView mi = (MultiImageView) itemView.findViewById(R.id.multiImagView);
                if (mi != null) {
                    multiImageView = mi;
                }
                break;
        }
        // These lookups run after the stub is inflated, so they see the final view tree.
        headIv = (HeadView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        mTextLikeMore = (TextView) itemView.findViewById(R.id.text_like_more);
        contentLayout = (ExpandTextView) itemView.findViewById(R.id.contentLayout);
        mTvDate = (TextView) itemView.findViewById(R.id.date_text);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        commentList = (LinearLayout) itemView.findViewById(R.id.linearComment);
        mTextMoreComment = (TextView) itemView.findViewById(R.id.text_circles_of_mom_comment_more);

        mLikeListLayout = (LinearLayout) itemView.findViewById(R.id.like_liet_linear);
        mClickLike = (HeadView) itemView.findViewById(R.id.click_like_img);
        mEditText = (TextView) itemView.findViewById(R.id.edit_comment);
        mTextStatus = (TextView) itemView.findViewById(R.id.tv_status);
        butCommit = (Button) itemView.findViewById(R.id.but_comment_commit);

        mLinearContainAll = (LinearLayout) itemView.findViewById(R.id.mom_linear_contain);
        mLinearContainInput = (LinearLayout) itemView.findViewById(R.id.linear_contain_input_comment);
    }

    /**
     * imageType decides whether the like, content and comment sections are shown (2) or hidden
     * (any other value), independently of viewType. Counts arrive as strings and go through
     * string2Int, so an empty likenum or replynum counts as zero. Listeners are rebound on every
     * call, so a recycled holder acts on the Event it currently shows.
     */
    public void initContent(final Context context, final Event info, final int imageType) {
        nameTv.setText(info.getUsername());
        // Event type 5 gets the app icon as its avatar instead of the poster's head URL, and its
        // avatar tap is ignored in setViewsListener.
        if ("5".equals(info.getEventtype())) {
            Glide.with(context).load(R.mipmap.ic_launcher).transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.icon_default_baby).into(headIv);
        } else {
            headIv.setHeadImage(context, info.getHeadurl(), 2,
                    R.drawable.icon_default_baby);
        }
        // createtime must hold a numeric timestamp string, because Long.parseLong throws on empty
        // or non-numeric text.
        mTvDate.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.parseLong(info.getCreatetime())));
        setViewsListener(context, info);

        // Cleared before rebinding so a recycled row does not keep avatars from its previous post.
        mLikeListLayout.removeAllViews();
        if (imageType == 2) {
            mTextLikeMore.setText(info.getLikenum());
            // The literal 5 equals HIDDING_LIKE_NUM. With likenum 7 the text '7' shows beside five
            // avatars; with likenum 4 it is hidden.
            mTextLikeMore.setVisibility(string2Int(info.getLikenum()) > 5 ? View.VISIBLE : View.GONE);
            if (string2Int(info.getLikenum()) > 0) {
                addLikeList(context, mLikeListLayout, info.getLiked());
            }
            contentLayout.setText(info.getRecordcontent());
            contentLayout.setVisibility(StringUtil.isEmpty(info.getRecordcontent()) ? View.GONE : View.VISIBLE);
            if (commentList != null) {
                commentList.setVisibility(string2Int(info.getReplynum()) > 0 ? View.VISIBLE : View.GONE);
            }

            // addCommentText draws at most HIDDING_COMMENT_NUM replies. For replynum 5, three rows
            // appear and the link below shows the total 5 and is visible.
            if (string2Int(info.getReplynum()) > 0) {
                addCommentText(context, info.getReply());
            }
            if (mTextMoreComment != null) {
                mTextMoreComment.setText("所有" + info.getReplynum() + "条评论");
                mTextMoreComment.setVisibility(string2Int(info.getReplynum()) > HIDDING_COMMENT_NUM ? View.VISIBLE :
                        View.GONE);
            }
            if (mLinearContainInput != null)
                mLinearContainInput.setVisibility(View.VISIBLE);
        } else {
            // For any other imageType the like button, content text, more-comments link and input
            // row are hidden, and mLikeListLayout stays empty from the clear above.
            mClickLike.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            if (mTextMoreComment != null)
                mTextMoreComment.setVisibility(View.GONE);
            mTextLikeMore.setVisibility(View.GONE);
            if (mLinearContainInput != null)
                mLinearContainInput.setVisibility(View.GONE);
        }
        // Hidden first, so a recycled row shows the status text only when this Event has one.
        mTextStatus.setVisibility(View.GONE);
        if (StringUtil.isNotEmpty(info.getEventstatus())) {
            mTextStatus.setText(info.getEventstatus());
            mTextStatus.setVisibility(View.VISIBLE);
        }

        switch (viewType) {
            case 1:
                // Only the first comma-separated attachment URL becomes the link card's image,
                // while the whole attchurl string is passed as the article's coverurl.
                String attchurl = info.getAttchurl().split(",")[0];
                urlImageIv.setHeadImage(context, attchurl, 1,
                        R.drawable.ease_default_image);
                urlContentTv.setText(info.getEventtitle());
                urlBody.setVisibility(View.VISIBLE);
                // Link posts fall back to the app name when the poster name is empty.
                nameTv.setText(StringUtil.isNotEmpty(info.getUsername()) ? info.getUsername() : context.getResources
                        ().getString(R.string.app_name));
                urlBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleObject articleObject = new ArticleObject();
                        articleObject.setCoverurl(info.getAttchurl());
                        articleObject.setUrl(info.getEventlink());
                        articleObject.setTitle(info.getEventtitle());
                        articleObject.setId(info.getEventid());
                        IntentUtil.sendArticleIntent(context, articleObject);
                    }
                });
                break;
            case 2:
                // getAttchurl must not be null here, since trim is called on it. The string is
                // split on commas into the image list, and each tap opens the viewer with the full
                // list and the tapped index.
                if (StringUtil.isNotEmpty(info.getAttchurl().trim())) {
                    final ArrayList<String> photos = new ArrayList<>(Arrays.asList(info.getAttchurl().split(",")));
                    // A value made only of commas, such as ',', splits to an empty array because
                    // String.split drops trailing empty strings, so this check hides the grid in
                    // that case.
                    if (photos.size() > 0) {
                        multiImageView.setVisibility(View.VISIBLE);
                        multiImageView.setList(photos);
                        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                LogUtil.w("IIIIIIIII", "position------->" + position);
                                IntentUtil.sendImageShowIntent(context, photos, position);
                            }
                        });
                    } else {
                        multiImageView.setVisibility(View.GONE);
                    }
                } else {
                    multiImageView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 各个view的监听
     *
     * @param context
     * @param info
     */
    private void setViewsListener(final Context context, final Event info) {
        // The like-count text opens the full list screen for this event with eventtype 'like'.
        mTextLikeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowAllCommentActivity.class);
                intent.putExtra("eventid", info.getEventid());
                intent.putExtra("eventtype", "like");
                context.startActivity(intent);
            }
        });
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.w("IIIIIIIIIII", "click name!!!");
            }
        });

        //点赞的监听
        setLikeSelected(mClickLike, "1".equals(info.getIsliked()));
        // The button's selected state mirrors the Event's isliked flag and is what clickLike reads
        // to choose like or unlike. A tap goes on only when the login check returns true and
        // isCanClickLike is set. It then disables the button, sends the request and blocks further
        // taps until clicklikeHandler's message 500 ms later.
        mClickLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_MUM_LIKE,
                        "")) {
                    if (isCanClickLike){
                        mClickLike.setEnabled(false);
                        LogUtil.w("IIIIIIIII", "click !!");
                        clickLike((Activity) context, info);
                        isCanClickLike = false;
                        clicklikeHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        });
        //头像的监听
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 posts use the app icon and open no poster page.
                if ("5".equals(info.getEventtype())) {
                    return;
                }
                LogUtil.w("IIIIIIIIIII", "click head img!!!========>" + info.getConsulterid());
                Intent intent = new Intent(context, MumDetailActivity.class);
                intent.putExtra("mumId", info.getConsulterid());
                context.startActivity(intent);
            }
        });

        // The more-comments link, comment button and editor listeners are wired only when the row
        // layout contains the more-comments view.
        if (mTextMoreComment != null) {
            mTextMoreComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_MUM_LIKE,
                            "")) {
                        LogUtil.w("IIIIIIIIIIII", "clicl for more comment");
                        Intent intentToDetail = new Intent(context, CirclesOfMomDetailActivity.class);
                        intentToDetail.putExtra("eventid", info.getEventid());
                        context.startActivity(intentToDetail);
                    }
                }
            });
            //评论的按钮
            butCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting needs the login check to pass and non-blank text after trimming.
                    // Whitespace-only input shows an error toast and sends nothing.
                    if (!PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_MUM_DISCUSS,
                            ""))
                        return;
                    String commentContent = mEditText.getText().toString().trim();
                    if (!StringUtil.isNotEmpty(commentContent)) {
                        CustomToast.shortShow(R.string.error_invalid_has_not_content);
                        return;
                    }
                    comment((Activity) context, commentContent, info);
                }
            });
            mEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Losing focus discards the draft and the reply target, with retTo back to 0, so the
            // next send is a top-level comment. The button color follows whether the editor is
            // active.
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        hideSoftInput((Activity) context);
                        mEditText.setHint(context.getResources().getString(R.string.say_something));
                        mEditText.setText("");
                        retTo = 0;
                        butCommit.setTextColor(context.getResources().getColor(R.color.secondary_text));
                    } else {
                        butCommit.setTextColor(context.getResources().getColor(R.color.primary));
                    }
                }
            });
            // Runs only the login check for the discuss action; its return value is not used here.
            mEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_MUM_DISCUSS, "");
                }
            });
        }

        // A tap on the row background hides the keyboard and resets the editor to a new top-level
        // comment, as losing focus does.
        mLinearContainAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput((Activity) context);
                if (mEditText != null) {
                    mEditText.setHint(context.getResources().getString(R.string.say_something));
                    mEditText.setText("");
                    mEditText.clearFocus();
                    retTo = 0;
                }
            }
        });
    }

    /**
     * 点赞请求
     *
     * @param mActivity
     * @param info
     */
    private void clickLike(final Activity mActivity, final Event info) {
        LikeEvent likeEvent = new LikeEvent();
        likeEvent.setEventid(info.getEventid());
        // The action comes from the state before the flip below: a selected button sends '0'
        // (unlike), an unselected one sends '1' (like).
        likeEvent.setAction(mClickLike.isSelected() ? "0" : "1");
        likeEvent.setUserid(AppSession.getUserid());
        LogUtil.w("IIIIIIIIIII", "before select---->" + mClickLike.isSelected());
        // The button is flipped before the request returns; onResponseFailure flips it back and
        // re-enables it.
        setLikeSelected(mClickLike, !mClickLike.isSelected());
        LogUtil.w("IIIIIIIIIII", "after  select---->" + mClickLike.isSelected());
        RequestHelper.getInstance().doRequest(mActivity, likeEvent, new ApiCallback(mActivity) {
            @Override
            public void onResponseFailure(String returnCode, String returnMsg) {
                super.onResponseFailure(returnCode, returnMsg);
                setLikeSelected(mClickLike, !mClickLike.isSelected());
                mClickLike.setEnabled(true);
            }

            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                final LikeEventResp likeEventResp = (LikeEventResp) response.body();
                //点赞成功，之后会有返回的用户信息
                if (likeEventResp.getResponsebody() != null) {
                    // When the like response carries a body, its list replaces the Event's liked
                    // heads, cut to HIDDING_LIKE_NUM entries, and its total becomes the new
                    // likenum. For a total of 12 the row then shows five heads and the count '12'
                    // once the owner redraws.
                    info.getLiked().clear();
                    int i = 0;
                    for (Event.Liked event : likeEventResp.getList()) {
                        if (i >= HIDDING_LIKE_NUM) {
                            break;
                        }
                        Event.Liked singleLike = new Event.Liked();
                        singleLike.setHeadpicurl(event.getHeadpicurl());
                        singleLike.setReman(event.getReman());
                        info.getLiked().add(singleLike);
                        i++;
                    }
                    info.setLikenum("" + likeEventResp.getResponsebody().getTotal());

                    // The owner redraws from the updated Event, so the avatar row is rebuilt from
                    // info rather than patched here.
                    if (mCallback != null) {
                        mCallback.onDateChange();
                    }
                    // isliked is taken from the button state flipped before the request, so the
                    // stored flag matches the icon shown.
                    if (mClickLike.isSelected()) {
                        info.setIsliked("1");
                        CustomToast.shortShow("点赞成功");
                        LogUtil.w("IIIIIIIII", "liek -----notifyset======>" + info.getLiked().get(0)
                                .getHeadpicurl());
                    } else {
                        info.setIsliked("0");
                        CustomToast.shortShow("取消成功");
                        LogUtil.w("IIIIIIIIII", "select--=====>" + mClickLike.isSelected());
                    }
                    mClickLike.setEnabled(true);
                    // Inside the detail screen, the updated Event is also posted on the default
                    // EventBus as a ClickLikeEvent.
                    if (mActivity instanceof CirclesOfMomDetailActivity) {
                        EventBus.getDefault().post(new ClickLikeEvent(info));
                    }
                } else {
                    //点赞之后没有返回的用户信息，重新查询点赞列表
                    QryeventLiked qryeventLiked = new QryeventLiked();
                    // Without a body, the first page of up to 20 likers is fetched, and its
                    // callback fills info the same way as the branch above.
                    qryeventLiked.setEventid(info.getEventid());
                    qryeventLiked.setPagesize("20");
                    qryeventLiked.setPagenum("1");
                    RequestHelper.getInstance().doRequest(mActivity, qryeventLiked, new ApiCallback(mActivity) {
                        @Override
                        public void onResponseSuccess(Response response) {
                            super.onResponseSuccess(response);
                            QryeventLikedResp qryeventLikedResp = (QryeventLikedResp) response.body();
                            info.getLiked().clear();
                            int i = 0;
                            for (Event.Liked event : qryeventLikedResp.getList()) {
                                if (i >= HIDDING_LIKE_NUM) {
                                    break;
                                }
                                Event.Liked singleLike = new Event.Liked();
                                singleLike.setHeadpicurl(event.getHeadpicurl());
                                singleLike.setReman(event.getReman());
                                info.getLiked().add(singleLike);
                                i++;
                            }
                            info.setLikenum("" + qryeventLikedResp.getResponsebody().getTotal());

                            if (mCallback != null) {
                                mCallback.onDateChange();
                            }
                            if (mActivity instanceof CirclesOfMomDetailActivity) {
                                EventBus.getDefault().post(new ClickLikeEvent(info));
                            }
                        }
                    });
                    // This runs right after the query is sent, not in its callback, so isliked,
                    // the toast and the re-enabled button do not wait for the liker list. The log
                    // line guards against an empty liked list.
                    if (mClickLike.isSelected()) {
                        info.setIsliked("1");
                        CustomToast.shortShow("点赞成功");
                        LogUtil.w("IIIIIIIII", "liek -----notifyset======>" + (info.getLiked().isEmpty() ? ""
                                : info.getLiked().get(0).getHeadpicurl()));
                    } else {
                        info.setIsliked("0");
                        CustomToast.shortShow("取消成功");
                        LogUtil.w("IIIIIIIIII", "select--=====>" + mClickLike.isSelected());
                    }
                    mClickLike.setEnabled(true);
                }
            }
        });
    }

    /**
     * 添加评论内容
     */
    private void addCommentText(Context context, final List<Event.Reply> replys) {
        // Does nothing without a comment container. Otherwise the container is shown and emptied,
        // so a recycled row does not keep old replies.
        if (commentList != null) {
            commentList.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        if (commentList.getChildCount() > 0) {
            commentList.removeAllViews();
            LogUtil.w("IIIIIIIII", "now remove all views!!");
        }
        int i = 0;
        // Each reply becomes one TextView reading nickname, then the reply word and the replied
        // name, then a full-width colon and redesc. A reply with refloor '0' or empty is top-level
        // and gets no reply word or replied name. With nickname 'Ann', the two-character reply
        // word, repliedname 'Bo' and redesc 'hi', the text is 10 characters long and endId is 5.
        for (final Event.Reply reply : replys) {
            if (i >= HIDDING_COMMENT_NUM) {
                break;
            }
            TextView commentTv = new TextView(context);
            StringBuffer content = new StringBuffer();
            final String nickname = reply.getNickname();
            String reply_ = "";
            String repliedname = "";
            if ("0".equals(reply.getRefloor()) || StringUtil.isEmpty(reply.getRefloor())) {
                reply_ = "";
            } else {
                reply_ = "回复";
                repliedname = reply.getRepliedname();
                if (repliedname == null) {
                    repliedname = "";
                }
            }
            String redesc = "";
            if (reply.getRedesc() != null) {
                redesc = reply.getRedesc();
            }
            content.append(nickname).append(reply_).append(repliedname).append("：").append(redesc);
            SpannableString spanText = new SpannableString(content);
            // Range 0 to the nickname length (0..3 in the example) opens the commenter's page.
            spanText.setSpan(new SpanTextListener(i) {
                @Override
                void spanTextClick(View textView, int position) {
                    LogUtil.w("IIIIIIIIII", "name position----->" + position);
                    Intent intent = new Intent(context, MumDetailActivity.class);
                    intent.putExtra("mumId", reply.getReman());
                    context.startActivity(intent);
                }
            }, 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // endId is where the replied name starts. For a top-level reply repliedname is empty,
            // so the span below it is zero-length.
            int endId = nickname.length() + reply_.length();
            spanText.setSpan(new SpanTextListener(i) {
                @Override
                void spanTextClick(View textView, int position) {
                    LogUtil.w("IIIIIIIIII", "name position----->" + position);
                    Intent intent = new Intent(context, MumDetailActivity.class);
                    intent.putExtra("mumId", reply.getRepliedman());
                    context.startActivity(intent);
                }
            }, endId, endId + repliedname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置颜色
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_text)), 0,
                    nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Names get the primary text color, while the reply word and the content get the
            // secondary one. In the example 0..3 and 5..7 are primary and 3..5 is secondary.
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.primary_text)), endId, endId
                            +
                            repliedname.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)),
                    nickname.length(), nickname.length() + reply_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The range starts after the replied name and ends one past the content, covering the
            // colon plus redesc: 7..10 in the example.
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)), nickname
                            .length
                                    () +
                            reply_
                                    .length
                                            () +
                            repliedname.length
                                    (),
                    nickname
                            .length()
                            + reply_
                            .length()
                            + repliedname
                            .length() +
                            redesc.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the colon-and-content part makes this row the reply target. The editor takes
            // focus, its tag holds the row index and retTo holds the reply's floor, and comment()
            // and CommentCallBack later read both. The row index i equals the reply's index in
            // replys because rows are built in list order from 0. The floor must parse as an int.
            spanText.setSpan(new SpanTextListener(i) {
                @Override
                void spanTextClick(View textView, int position) {
                    LogUtil.w("IIIIIIIIII", "content position----->" + position);
                    ((TextView) textView).setHighlightColor(context.getResources().getColor(android.R.color
                            .transparent));
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    mEditText.setHint("回复" + replys.get(position).getNickname());
                    mEditText.setTag(position);
                    LogUtil.w("IIIIIIIIIII", "floor======>" + replys.get(position).getFloor());
                    retTo = Integer.parseInt(replys.get(position).getFloor());
                }
            }, endId + repliedname.length(), endId + repliedname.length() + redesc.length() + 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // Turns off underline drawing over the whole text, since ClickableSpan underlines its
            // range by default.
            spanText.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, endId + repliedname.length() + redesc.length() + 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)),
                    endId + repliedname.length(), endId + repliedname.length() + redesc.length() + 1, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);

            commentTv.setText(spanText);
            // LinkMovementMethod is what delivers taps to the ClickableSpan ranges.
            commentTv.setMovementMethod(LinkMovementMethod.getInstance());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.topMargin = 4;
            params.bottomMargin = 4;
            commentList.addView(commentTv, params);
            i++;
        }
    }

    /**
     * 评论
     *
     * @param mActivity
     * @param contenet
     * @param info
     */
    private void comment(final Activity mActivity, final String contenet, final Event info) {
        // Sends the reply with refloor set to retTo, so 0 posts a top-level comment and any other
        // value answers that floor.
        hideSoftInput(mActivity);
        Replyevent replyevent = new Replyevent();
        replyevent.setEventid(info.getEventid());
        replyevent.setRedesc(contenet);
        replyevent.setRefloor("" + retTo);
        LogUtil.w("IIIIIIII", "comment ---retto====>" + retTo);

        // The replied user is looked up from the row index stored by the content span, so both
        // retTo and the tag must be set.
        if (retTo != 0 && mEditText.getTag() != null) {
            int pos = (Integer) mEditText.getTag();
            LogUtil.w("IIIIIIII", "comment --reply---pos====>" + pos);
            replyevent.setRepliedman(info.getReply().get(pos).getReman());
        }
        replyevent.setReman(AppSession.getUserid());
        // No request is sent when mActivity is null.
        if (mActivity != null) {
            RequestHelper.getInstance().doRequest(mActivity, replyevent, new CommentCallBack(mActivity, contenet,
                    info));
        }
    }

    /**
     * Builds up to HIDDING_LIKE_NUM 30 dp avatars with 8 dp right spacing, each opening that
     * liker's page, and returns early if the container is null. The layout parameter shadows the
     * field of the same name.
     */
    private void addLikeList(final Context context, final LinearLayout mLikeListLayout, final List<Event.Liked> lis) {
        if (mLikeListLayout == null) {
            return;
        }

        if (mLikeListLayout.getChildCount() > 0) {
            mLikeListLayout.removeAllViews();
        }
        int i = 0;
        for (final Event.Liked like : lis) {
            if (i >= HIDDING_LIKE_NUM) {
                break;
            }
            HeadView headView = new HeadView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30),
                    DensityUtil
                            .dip2px(context, 30));
            params.rightMargin = DensityUtil.dip2px(context, 8);
            headView.setLayoutParams(params);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MumDetailActivity.class);
                    intent.putExtra("mumId", like.getReman());
                    context.startActivity(intent);
                }
            });
            headView.setHeadImage(context, like.getHeadpicurl(), 2, R.drawable
                    .icon_default_baby);
            mLikeListLayout.addView(headView);
            i++;
        }
    }

    /**
     * Text that StringUtil.isEmpty accepts counts as 0. Other text goes to Integer.parseInt, which
     * throws NumberFormatException if it is not numeric.
     */
    public int string2Int(String num) {
        if (StringUtil.isEmpty(num)) {
            return 0;
        } else {
            return Integer.parseInt(num);
        }
    }

    /**
     * Uses the activity's decor view token, so the keyboard is hidden for the whole window
     * whichever view has focus.
     */
    protected void hideSoftInput(Activity mActivity) {
        if (imm == null) {
            imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Implemented by the list owner. It is called after a like or comment result has been written
     * into an Event, so the row can be rebound.
     */
    public interface DataChangeCallback {
        void onDateChange();

    }

    private DataChangeCallback mCallback;


    /**
     * The selected state doubles as the liked flag: clickLike reads isSelected to pick the action
     * and to undo it on failure.
     */
    public void setLikeSelected(HeadView mClickLike, boolean isLied) {
        mClickLike.setSelected(isLied);
        if (isLied) {
            mClickLike.setImageResource(R.drawable.ic_like_selected);
        } else {
            mClickLike.setImageResource(R.drawable.ic_like);
        }
    }

    /**
     * 评论回调
     */
    class CommentCallBack extends ApiCallback {
        private Context context;
        private String contenet;
        private Event info;

        /**
         * Keeps the posted text and the Event, so a successful reply can be appended locally
         * without reloading the post.
         */
        public CommentCallBack(Context context, String contenet, Event info) {
            super(context);
            this.context = context;
            this.contenet = contenet;
            this.info = info;
        }

        @Override
        public void onResponseFailure(String returnCode, String returnMsg) {
            super.onResponseFailure(returnCode, returnMsg);
            CustomToast.shortShow("回复失败");
        }

        @Override
        public void onResponseSuccess(Response response) {
            // The new reply's floor is the stored list size plus one, for example 4 when three
            // replies are stored, and its refloor records the floor it answered.
            super.onResponseSuccess(response);
            mEditText.setHint("");
            Event.Reply reply = new Event.Reply();
            reply.setNickname(AppSession.getNickname());
            reply.setFloor("" + (info.getReply().size() + 1));
            reply.setRefloor("" + retTo);
            reply.setRedesc(contenet);
            reply.setReman(AppSession.getUserid());
            // The replied user is taken from the row index stored in the tag, as in comment().
            if (retTo != 0 && mEditText.getTag() != null) {
                int pos = (Integer) mEditText.getTag();
                reply.setRepliedname(info.getReply().get(pos).getNickname());
                reply.setRepliedman(info.getReply().get(pos).getReman());
            }
            info.getReply().add(reply);
            mEditText.setText("");
            mEditText.clearFocus();
            // replynum is increased only when present. An unparseable value falls back to -1 and
            // becomes '0'.
            if (StringUtil.isNotEmpty(info.getReplynum())) {
                int a = ParseTypeUtil.string2Int(info.getReplynum(), -1);
                info.setReplynum(Integer.toString(a + 1));
            }
            if (mCallback != null) {
                mCallback.onDateChange();
            }
            CustomToast.shortShow("回复成功");
            // retTo is reset last, after being copied into refloor above.
            retTo = 0;
        }
    }

    /**
     * Keeps the row index given at construction and passes it to spanTextClick on each tap.
     */
    public abstract class SpanTextListener extends ClickableSpan {
        private int position;

        public SpanTextListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            spanTextClick(widget, position);
        }

        abstract void spanTextClick(View widget, int position);
    }

    /**
     * Cleared by a like tap and set again by clicklikeHandler.
     */
    private boolean isCanClickLike = true;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the holder. Any message it dispatches, including the delayed 0 from a like tap, sets
     * isCanClickLike again and re-enables the like button.
     */
    Handler clicklikeHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            isCanClickLike = true;
            mClickLike.setEnabled(true);
        }
    };
}
