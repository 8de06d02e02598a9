/*
 * Binds one row per merchant in a chat list, showing avatar, name, a digest of the last chat
 * message with its time, an unread-message badge and a divider. Each bind queries ChatProvider for
 * the last message and ChatUtil for the unread count, using the merchant id. The row layout comes
 * from getItemViewId, and views are fetched through the base holder's get.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.util.DateUtil;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.widget.HeadView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

public class MerchantMessageAdapter extends BaseAdapter<QryMerchantResp.Response_Body.Merchant> {
    /**
     * 聊天消息内容
     */
    private TextView mTvBody;

    /**
     * 商户头像
     */
    private HeadView mIvPoster;

    /**
     * 商户名-title
     */
    private TextView mTvTitle;

    /**
     * 消息条数
     */
    private TextView mTvMsg;

    /**
     * 时间
     */
    private TextView mTvDate;

    private View mVDivider;

    public MerchantMessageAdapter(Context context, List<QryMerchantResp.Response_Body.Merchant> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;
        QryMerchantResp.Response_Body.Merchant dto = getList().get(position);
        mIvPoster = holder.get(itemView, R.id.iv_poster);
        mTvTitle = holder.get(itemView, R.id.tv_title);
        mTvDate = holder.get(itemView, R.id.tv_date);
        mTvBody = holder.get(itemView, R.id.tv_body);
        mTvMsg = holder.get(itemView, R.id.tv_msg);
        mVDivider = holder.get(itemView, R.id.v_divider);

        mIvPoster.setHeadImage(getContext(), dto.getCover());
        mTvTitle.setText(dto.getMername());
        // Looked up on every bind. When no message exists, only the date is hidden.
        EMMessage lastMsg = ChatProvider.getLastMerchantMsg(getContext(), dto.getMerchantid());
        if(lastMsg != null){
            // The message digest is converted to a Spannable so emoji codes render as images.
            Spannable span = EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(lastMsg, (getContext())));
            mTvBody.setText(span);
            // Shows the message timestamp as a relative time description.
            mTvDate.setText(DateUtil.getDescriptionTimeFromTimestamp(lastMsg.getMsgTime()));
            mTvDate.setVisibility(View.VISIBLE);
        }else{
            mTvDate.setVisibility(View.INVISIBLE);
        }

        // The unread count is read through the content resolver. A count of 0 hides the badge
        // entirely instead of showing "0".
        int count = ChatUtil.getNotReadMerchantidMsgNum(getContext().getContentResolver(), dto.getMerchantid());
        mTvMsg.setText(count+"");
        mTvMsg.setVisibility(count==0?View.GONE:View.VISIBLE);

        // The divider is hidden only on the last row. For example, with 5 items it disappears at
        // position 4.
        mVDivider.setVisibility(position==(getItemCount()-1)?View.GONE:View.VISIBLE);

    }

    @Override
    public int getItemViewId() {
        return R.layout.item_merchant_message;
    }
}
