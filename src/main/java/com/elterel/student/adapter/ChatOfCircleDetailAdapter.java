/*
 * Shows a circle event and its replies in one RecyclerView. Position 0 is a header that
 * CircleViewHolder builds from the event passed to setEvent, and each later position shows one
 * reply from the list. Callers set the event first, then replace or extend the replies with
 * setList or addList and refresh the view themselves. Neither of those methods calls a notify
 * method. Reply rows report taps through OnRecyclerItemClickListener and can open a member's
 * detail screen, either from the avatar or from the highlighted name of the member being replied
 * to.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.QryEventReplyResp;
import com.elterel.student.widget.CircleViewHolder;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class ChatOfCircleDetailAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor; setList and addList change this same list in place
     * instead of swapping in a new one.
     */
    private List<QryEventReplyResp.Response_Body.Reply> list;
    /**
     * Must be set before the header is created or bound, because both steps read its event type.
     */
    private ListEventResp.Response_Body.Event mEvent;
    private Context context;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnRecyclerItemClickListener mClickLister;

    public ListEventResp.Response_Body.Event getEvent() {
        return mEvent;
    }

    public void setEvent(ListEventResp.Response_Body.Event mEvent) {
        this.mEvent = mEvent;
    }

    public List<QryEventReplyResp.Response_Body.Reply> getList() {
        return list;
    }

    /**
     * Replaces the contents of the current list only when both lists are non-null. With a null
     * argument, or a null list from the constructor, nothing changes, and no notify call is made
     * here.
     */
    public void setList(List<QryEventReplyResp.Response_Body.Reply> list) {
        LogUtil.w("IIIIIIIIII", "now set list ======>");
        if (list != null && this.list != null) {
            this.list.clear();
            if (list.size() > 0)
                this.list.addAll(list);
            LogUtil.w("IIIIIIIII", "setlist success");
        }
    }

    /**
     * Appends under the same non-null rule as setList and also leaves refreshing the view to the
     * caller.
     */
    public void addList(List<QryEventReplyResp.Response_Body.Reply> list) {
        LogUtil.w("IIIIIIIII", "addlist start");
        if (list != null && this.list != null) {
            LogUtil.w("IIIIIIIII", "addlist===>" + this.list.size());
            if (list.size() > 0)
                this.list.addAll(list);
            LogUtil.w("IIIIIIIII", "addlist successs  " + this.list.size());
        }
    }

    public ChatOfCircleDetailAdapter(Context context, List<QryEventReplyResp.Response_Body.Reply> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a reply row.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_HEAD) {
            View head = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_detail, parent, false);
            // Event type "2" selects header mode 2 and any other value selects mode 1. The
            // callback redraws the whole list when the header reports a change.
            viewHolder = new CircleViewHolder(head, "2".equals(mEvent.getEventtype()) ? 2 : 1, new CircleViewHolder.DataChangeCallback() {
                @Override
                public void onDateChange() {
                    notifyDataSetChanged();
                }
            });
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            viewHolder = new ItemViewHolder(item);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            ((CircleViewHolder) holder).initContent(context, mEvent,
                    "2".equals(mEvent.getEventtype()) ? 2 : 1);
        } else {
            // Shifts the index by one for the header, so position 3 shows list.get(2).
            initItem(((ItemViewHolder) holder), position, list.get(position - 1));
        }
    }

    public void initItem(ItemViewHolder holder, final int position, final QryEventReplyResp.Response_Body.Reply item) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickLister != null) {
                    // Reports the adapter position, which counts the header, so the reply index is
                    // position minus one.
                    mClickLister.onItemClick(v, position);
                }

            }
        });
        HeadView head = (HeadView) itemView.findViewById(R.id.img_cover);
        TextView name = (TextView) itemView.findViewById(R.id.text_comment_name);
        TextView date = (TextView) itemView.findViewById(R.id.text_comment_date);
        TextView content = (TextView) itemView.findViewById(R.id.text_comment_comtent);

        head.setHeadImage(context, item.getHeadpicurl(), 2, R.drawable.icon_default_baby);
        name.setText(item.getNickname());
        // retime must be a numeric string; otherwise parseLong throws NumberFormatException and
        // binding the row fails.
        date.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.parseLong(item.getRetime())));
        // A reply to another member gets a clickable name, which needs LinkMovementMethod to
        // receive taps. Plain replies clear the movement method because a recycled view may still
        // hold it.
        if (StringUtil.isNotEmpty(item.getRepliedman())) {
            content.setText(setSpan(item));
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setText(item.getRedesc());
            content.setMovementMethod(null);
        }
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the avatar belongs to the current user, the hosting activity is finished,
                // so context must be an Activity in that case. The detail screen is still started
                // afterwards.
                if (AppSession.getUserid().equals(item.getReman())) {
                    ((Activity) context).finish();
                }
                Intent intent = new Intent(context, MumDetailActivity.class);
                intent.putExtra("mumId", item.getReman());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the header, so an empty reply list still shows the event.
        return list.size() + 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds the text as 回复, then the replied-to name, a full-width colon and the reply body. The
     * two-character prefix places the name at index 2 up to 2 plus the name length; for the name
     * Ann that is 2 to 5. That range opens the replied member's detail on click, has no underline
     * and is drawn light blue.
     */
    private SpannableString setSpan(final QryEventReplyResp.Response_Body.Reply info) {
        String desc = info.getRepliedname();
        String text = info.getRedesc();
        StringBuffer sbr = new StringBuffer();
        sbr.append("回复").append(desc).append("：").append(text);
        SpannableString spanText = new SpannableString(sbr);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.w("IIIIIIIII","click==========");
                Intent intent = new Intent(context,MumDetailActivity.class);
                intent.putExtra("mumId",info.getRepliedman());
                context.startActivity(intent);
            }
        }, 2, 2 + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去下划线
        spanText.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 2, 2 + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_light_blue)), 2,2+desc.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setItemClickLister(OnRecyclerItemClickListener lister) {
        this.mClickLister = lister;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);

    }
}
