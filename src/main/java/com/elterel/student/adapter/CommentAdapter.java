/*
 * Shows the reply list under an event, optionally with the event itself as a header row. When
 * setEvent has supplied an event, position 0 becomes the head type and is bound by inflating the
 * circle detail layout and filling it through CircleViewHolder. Every other row goes to the base
 * adapter, which calls back into dispatchWork with that row's views. dispatchWork fills avatar,
 * name, relative time and text, and a reply aimed at another user gets a prefix whose name part
 * opens that user's detail screen.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.QryEventReplyResp;
import com.elterel.student.widget.CircleViewHolder;
import com.elterel.student.widget.HeadView;

import java.util.List;

/**
 * 评论列表的适配器
 */
public class CommentAdapter extends BaseCommentAdapter<QryEventReplyResp.Response_Body.Reply> {
    /**
     * Head type equals 0 so that it doubles as the header's position in getItemViewType.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_COMMENT = 1;

    /**
     * Null means there is no header row, and every position is then a plain comment.
     */
    private ListEventResp.Response_Body.Event mEvent;

    public CommentAdapter(Context context, List<QryEventReplyResp.Response_Body.Reply> list) {
        super(context, list);
    }

    public ListEventResp.Response_Body.Event getEvent() {
        return mEvent;
    }

    public void setEvent(ListEventResp.Response_Body.Event mEvent) {
        this.mEvent = mEvent;
    }

    @Override
    public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position) {
        // Both checks are needed, because without an event position 0 is an ordinary comment.
        if (mEvent != null && getItemViewType(position) == TYPE_HEAD) {
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.circle_detail, null, false);
            // Event type "2" selects layout variant 2; any other value, including null, falls back
            // to 1.
            int type = "2".equals(mEvent.getEventtype()) ? 2 : 1;

            CircleViewHolder circleViewHolder = new CircleViewHolder(headView, type, null);
            circleViewHolder.initContent(getContext(), mEvent, type);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with TYPE_HEAD, which is 0, so only the first row can be the
        // header.
        if (mEvent != null && position == TYPE_HEAD) {
            return TYPE_HEAD;
        } else {
            return TYPE_COMMENT;
        }
    }

    @Override
    void dispatchWork(final QryEventReplyResp.Response_Body.Reply item, final HeadView mHeadView, final TextView mNameTV, final TextView mTimeTV, final TextView mCommentTV) {
        mHeadView.setHeadImage(getContext(), item.getHeadpicurl(), 2, R.drawable.icon_default_baby);

        mNameTV.setText(item.getNickname());

        // retime is a timestamp string; Long.parseLong throws NumberFormatException if it is null
        // or not a decimal number.
        mTimeTV.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.parseLong(item.getRetime())));

        if (StringUtil.isNotEmpty(item.getRepliedman())) { //有回复者的id
            mCommentTV.setText(setSpan(item));
        } else {
            // Without a replied-to user the reply text is shown as is, with no spans.
            mCommentTV.setText(item.getRedesc());
        }

        // LinkMovementMethod routes touches to the ClickableSpan in the prefix; without it the
        // name would not react to taps.
        mCommentTV.setMovementMethod(LinkMovementMethod.getInstance());

        //设置评论头像的点击事件，查看评论者详情
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                // Opens the profile of the reply's author, keyed by reman.
                intent.putExtra("mumId", item.getReman());
                getContext().startActivity(intent);
            }
        });

        //留言内容的点击不做处理
        mCommentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置回复的评论部分颜色，点击事件，去掉下划线
     *
     * @param info
     */
    private SpannableString setSpan(final QryEventReplyResp.Response_Body.Reply info) {
        // The replied-to name must be non-null, since its length fixes where all three spans end.
        String nickname = info.getRepliedname();
        String eventReply = info.getRedesc();

        // The text is "回复" + name + "：" + reply, and the prefix is two characters long, so the
        // name occupies indices 2 up to 2 + name length. For a name "Ann" the spans cover 2..5,
        // and the colon at index 5 stays plain.
        StringBuffer sb = new StringBuffer().append("回复").append(nickname).append("：").append(eventReply);
        SpannableString spanStr = new SpannableString(sb);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.w("IIIIIIIII", "click==========");
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                // Opens the profile of the user being replied to, unlike the avatar click, which
                // opens the author.
                intent.putExtra("mumId", info.getRepliedman());
                getContext().startActivity(intent);
            }
        };

        // Exclusive-exclusive bounds keep text inserted at either edge outside the span.
        spanStr.setSpan(click, 2, nickname.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉下划线
        spanStr.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // ClickableSpan turns underlining on when it draws; this override turns it off
                // over the same range.
                ds.setUnderlineText(false);
            }
        }, 2, nickname.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //修改字体颜色
        spanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_light_blue)), 2, nickname.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
