/*
 * Renders a record-style chat row whose content comes from string attributes on the message rather
 * than its body. onFindViewById caches the child views of item_chatofcricle, and onSetUpView then
 * fills them, so it needs those views already found. Depending on the attributes, the row shows
 * either an image or text, plus a like icon or an extra message line.
 */
package com.elterel.student.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.widget.HeadView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 自定义的消息，用于记录的聊天记录
 */
public class EaseChatOfCircleRow extends EaseChatRow {
    /**
     * Null until onFindViewById assigns them.
     */
    private TextView tvContent, tvNickName, tvMsg, tvTime;
    private HeadView hvHeadView;
    private ImageView ivClickLike, ivImageMsg;


    public EaseChatOfCircleRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.item_chatofcricle, this);
    }

    @Override
    protected void onFindViewById() {
        tvContent = (TextView) findViewById(R.id.tv_text_msg);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivClickLike = (ImageView) findViewById(R.id.iv_click_like);
        ivImageMsg = (ImageView) findViewById(R.id.iv_image_msg);
        hvHeadView = (HeadView) findViewById(R.id.hv_userhead);
    }

    @Override
    protected void onBubbleClick() {

    }

    /**
     * 日志有图片和纯文本消息之分
     */
    @Override
    public void onSetUpView() {
        // Only a default branch exists, so every message type takes the same path.
        switch (message.getType()) {
            default:
                // An absent attribute defaults to "", which falls through to the text layout.
                String stringAttribute = message.getStringAttribute("record_imgurl", "");//后台传来是否有显示图片
                if (StringUtil.isNotEmpty(stringAttribute)) {//有图片则显示图片
                    // Each branch sets both views' visibility explicitly, so a setting left by the
                    // other mode never lingers.
                    ivImageMsg.setVisibility(VISIBLE);
                    tvContent.setVisibility(GONE);
                    Glide.with(context).load(stringAttribute)
                            .placeholder(R.drawable.comm_attach_camera_default)
                            .centerCrop()
                            .into(ivImageMsg);
                } else {//没有图片则显示文本内容
                    ivImageMsg.setVisibility(GONE);
                    tvContent.setVisibility(VISIBLE);
                    tvContent.setText(message.getStringAttribute("record_text", ""));
                }
                hvHeadView.setHeadImage(context, message.getStringAttribute("executor_headurl", ""), 2, R.drawable.icon_default_baby);
                tvTime.setText(DateUtil.getDescriptionTimeFromTimestamp(message.getMsgTime()));
                tvNickName.setText(message.getStringAttribute("executor_nickname", ""));
                // A missing "type" defaults to "-1", which matches neither case. A non-numeric
                // value makes parseInt throw NumberFormatException.
                int type = Integer.parseInt(message.getStringAttribute("type", "-1"));
                // 202 shows the like icon and hides the message line. 203 shows executor_msg and
                // hides the icon. Any other value leaves both visibilities as they were.
                if (type == 202) {
                    tvMsg.setVisibility(GONE);
                    ivClickLike.setVisibility(VISIBLE);
                } else if (type == 203) {
                    tvMsg.setText(message.getStringAttribute("executor_msg", ""));
                    tvMsg.setVisibility(VISIBLE);
                    ivClickLike.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole adapter, not just this row.
        adapter.notifyDataSetChanged();
    }


}
