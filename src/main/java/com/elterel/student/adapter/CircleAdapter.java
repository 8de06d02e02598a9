package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.CircleViewHolder;
import com.elterel.student.widget.HeadView;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Position 0 is the header and the event at position p is list.get(p - 1). Event type "2" uses the
 * image layout mode and "5" the url mode.
 */
public class CircleAdapter extends RecyclerView.Adapter {
    private List<ListEventResp.Response_Body.Event> list;
    private Context context;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_URL = 1;
    /**
     * These are event type strings from the response. TYPE_IMAGE and TYPE_URL are the view type
     * ints they map to.
     */
    public static final String ITEM_HAS_URL = "5";
    public static final String ITEM_HAS_IMAGE = "2";
    public static final String EVENTID = "eventid";
    public static final String ACYIONTYPE = "eventtype";
    private View.OnClickListener onChangeBgListener;
    private View llNewMsg;

    public CircleAdapter(Context context, List<ListEventResp.Response_Body.Event> list) {
        this.context = context;
        this.list = list;
    }

    public List<ListEventResp.Response_Body.Event> getList() {
        return list;
    }

    /**
     * Replaces the contents of the constructor's list in place. Nulls change nothing and there is
     * no notify.
     */
    public void setList(List<ListEventResp.Response_Body.Event> list) {
        LogUtil.w("IIIIIIIIII", "now set list ======>");
        if (list != null && this.list != null) {
            this.list.clear();
            if (list.size() > 0)
                this.list.addAll(list);
            LogUtil.w("IIIIIIIII", "setlist success");
        }

    }

    /**
     * Appends in place under the same null rules; the caller must notify.
     */
    public void addList(List<ListEventResp.Response_Body.Event> list) {
        LogUtil.w("IIIIIIIII", "addlist start");
        if (list != null && this.list != null) {
            LogUtil.w("IIIIIIIII", "addlist===>" + this.list.size());
            if (list.size() > 0)
                this.list.addAll(list);
            LogUtil.w("IIIIIIIII", "addlist successs  " + this.list.size());
        }

    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            if (ITEM_HAS_IMAGE.equals(list.get(position - 1).getEventtype())) {
                return TYPE_IMAGE;
            } else if (ITEM_HAS_URL.equals(list.get(position - 1).getEventtype())) {
                return TYPE_URL;
            } else {
                return -1;
            }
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
            View head = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            viewHolder = new HeaderViewHolder(head);
        } else if (viewType == TYPE_IMAGE || viewType == TYPE_URL) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item, parent, false);
            // The view type doubles as the display mode given to CircleViewHolder.
            viewHolder = new CircleViewHolder(item, viewType, new CircleViewHolder.DataChangeCallback() {
                @Override
                public void onDateChange() {
                    notifyDataSetChanged();
                }
            });
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            initHeader((HeaderViewHolder) holder);
        } else if (getItemViewType(position) == TYPE_IMAGE || getItemViewType(position) == TYPE_URL) {
            ((CircleViewHolder) holder).initContent(context, list.get(position - 1), getItemViewType(position));
        }
    }

    public View.OnClickListener getOnChangeBgListener() {
        return onChangeBgListener;
    }

    public void setOnChangeBgListener(View.OnClickListener onChangeBgListener) {
        this.onChangeBgListener = onChangeBgListener;
    }

    /**
     * The background height is 48% of the screen width: 1080 px gives (int) 518.4 = 518 px.
     */
    public void initHeader(HeaderViewHolder holder) {
        View head = holder.itemView;
        ImageView background = (ImageView) head.findViewById(R.id.title_background);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) background.getLayoutParams();
        params.height = (int) (width * 0.48f);
        background.setLayoutParams(params);

        if (null != background) {
            Glide.with(context)
                    .load(AppSession.getBackurl())
                    .placeholder(R.drawable.mom_background)
                    .into(background);

            // The listener is attached only at bind time. Setting it later has no effect until the
            // header is bound again.
            if (null != onChangeBgListener) {
                background.setOnClickListener(onChangeBgListener);
            }
        }
        HeadView img = (HeadView) head.findViewById(R.id.title_head_img);
        TextView name = (TextView) head.findViewById(R.id.title_name);

        img.setHeadImage(context, AppSession.getHeadurl(), 2, R.drawable.icon_default_baby);
        // A logged-out user sees a login/register prompt instead of a nickname.
        if (AppSession.isLogining()) {
            name.setText(AppSession.getNickname());
        } else {
            name.setText("登录/注册");
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判读用户是否登录
                if (PermissionManager.isNotNeedLogin(((Activity) context), LoginEvent.ACTION_CODE_MUM_HEADER, "")) {
                    IntentUtil.sendIntent(context, MumDetailActivity.class);

                }
            }

        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判读用户是否登录
                if (PermissionManager.isNotNeedLogin(((Activity) context), LoginEvent.ACTION_CODE_MUM_HEADER, "")) {
                    IntentUtil.sendIntent(context, MumDetailActivity.class);

                }
            }
        });

        // Kept so showNewMsg and hideNewMsg can act on the header from outside. Before the first
        // header bind both do nothing.
        llNewMsg = head.findViewById(R.id.ll_new_msg);
        showNewMsg();
    }

    public void showNewMsg() {
        if (llNewMsg != null) {
            // The banner shows only while the unread count is above zero.
            llNewMsg.setVisibility(ChatUtil.getNotReadMsgNum(context.getContentResolver(), 3) > 0 ? View.VISIBLE : View.GONE);
            HeadView headView = (HeadView) llNewMsg.findViewById(R.id.iv_executor_pic);
            String executor_headurl = "";
            // The banner avatar comes from the last message's "executor_headurl" attribute. It is
            // empty when there is no message.
            EMMessage eMMessage = ChatProvider.getLastCircleMsg(context);
            if (eMMessage != null) {
                executor_headurl = eMMessage.getStringAttribute("executor_headurl", "");
            }

            headView.setHeadImage(context, executor_headurl, 2, R.drawable.icon_default_baby);
            llNewMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden at once on tap so the banner is gone when the user returns from the
                    // chat. context must be an Activity.
                    llNewMsg.setVisibility(View.GONE);
                    ChatUtil.toChatOfCircle((Activity) context);
                }
            });
        }
    }

    public void hideNewMsg() {
        if (llNewMsg != null) {
            llNewMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, which shows even when there are no events.
        return list.size() + 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


}
