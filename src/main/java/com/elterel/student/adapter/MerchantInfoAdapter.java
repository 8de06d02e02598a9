/*
 * Shows a merchant's discovery (activity) entries in a RecyclerView, optionally preceded by a
 * header row with the merchant's profile, phone and address. The constructor used sets
 * adapterType, and getItemViewType, onCreateViewHolder and onBindViewHolder all read it. In header
 * mode, position 0 is inflated and bound as the header and the other rows use the map-style
 * content layout. In no-header mode, every row uses the plain content layout. Bound child views
 * are kept in shared fields that each bind overwrites, so they refer to the most recently bound
 * row. Row click listeners are attached at bind time, while the online-service listener is looked
 * up at click time.
 */
package com.elterel.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.NearbyMerchantActivity;
import com.elterel.student.meta.resp.QryDiscoveryResp;
import com.elterel.student.meta.resp.QryMerchantResp;
import com.elterel.student.util.IntentUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class MerchantInfoAdapter extends RecyclerView.Adapter<MerchantInfoAdapter.ViewHolder> {
    /**
     * Adapter modes, fixed by the constructor and stored in adapterType.
     */
    public static final int ADAPTER_TYPE_NO_HEADER = 0;
    public static final int ADAPTER_TYPE_WITH_HEADER = 1;

    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    /**
     * Holds the view most recently inflated by onCreateViewHolder, not necessarily the one being
     * bound. initContent takes the Glide context from it, and the online-service click passes it
     * to OnlineServiceL.
     */
    private View mItemView;

    /** 上下文 */
    private Context context;

    private int adapterType;

    private List<QryDiscoveryResp.Response_Body.Discovery> discovery;

    /**
     * Set only by the header constructor. initHeader dereferences it, so header mode needs a
     * non-null merchant.
     */
    private QryMerchantResp.Response_Body.Merchant merchant;

    /**
     * 商户简介,联系电话，商户地址
     */
    private TextView mTvProfile,mTvTel,mTvAddress,mTvOnlineService;
    private LinearLayout mLlTel;

    /**
     * 商户活动
     */
    private TextView mTvTitle, mTvStartMonth, mTvStartDay, mTvEndMonth, mTvEndDay;
    private ImageView mImgPoster;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Optional. It is checked for null on every online-service click, so it can be set after the
     * header is bound.
     */
    private View.OnClickListener OnlineServiceL;

    public MerchantInfoAdapter(Context context, List<QryDiscoveryResp.Response_Body.Discovery> discovery, QryMerchantResp.Response_Body.Merchant merchant) {
        this.context = context;
        this.discovery = discovery;
        this.merchant = merchant;
        adapterType =ADAPTER_TYPE_WITH_HEADER;
    }

    public MerchantInfoAdapter(Context context, List<QryDiscoveryResp.Response_Body.Discovery> discovery) {
        this.context = context;
        this.discovery = discovery;
        adapterType = ADAPTER_TYPE_NO_HEADER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout is used only for ITEM_TYPE_HEADER. Content rows pick between the plain
        // and map layouts by adapter mode.
        if (viewType == ITEM_TYPE_HEADER) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_info_header, parent, false);
        } else {
            if (adapterType == ADAPTER_TYPE_NO_HEADER)
                mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_discovery, parent, false);
            else
                mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_discovery_map, parent, false);
        }
        final ViewHolder viewHolder = new ViewHolder(mItemView);
        return viewHolder;

    }


    @Override
    public int getItemCount() {
        // The row count is the list size in both modes. In header mode the header occupies
        // position 0, and content rows read discovery at their own position index.
        return discovery.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a content row.
        if (adapterType == ADAPTER_TYPE_NO_HEADER) {
            return ITEM_TYPE_CONTENT;
        }
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (adapterType == ADAPTER_TYPE_NO_HEADER)
            initContent(holder, position);
        else {
            // Mirrors getItemViewType, so the holder created for position 0 is bound as a header.
            if (position == 0) {
                initHeader(holder, position);
            } else {
                initContent(holder, position);
            }
        }

    }

    private void initHeader(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        mLlTel = item.findViewById(R.id.ll_tel);
        mTvAddress = item.findViewById(R.id.tv_address);
        mTvTel = item.findViewById(R.id.tv_tel);
        mTvProfile = item.findViewById(R.id.tv_profile);
        mTvOnlineService = item.findViewById(R.id.tv_online_service);
        mTvAddress.setText(merchant.getAddress());
        mTvTel.setText(merchant.getPhone());
        mTvProfile.setText(merchant.getProfile());

        // An empty phone hides the whole phone row, not just the text.
        if(StringUtil.isEmpty(merchant.getPhone()))
            mLlTel.setVisibility(View.GONE);

        mTvTel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Dials the number currently shown in the phone text view.
                IntentUtil.sendDialIntent(context, mTvTel.getText().toString());
            }
        });

        mTvOnlineService.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The external listener runs first, then the sliding panel collapses. The cast
                // requires the context to be a NearbyMerchantActivity whenever this header is
                // shown.
                if(OnlineServiceL != null){
                    OnlineServiceL.onClick(mItemView);
                }
                ((NearbyMerchantActivity)context).getSlidingLayout().setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    public void setOnlineServiceOnClick(View.OnClickListener OnlineServiceL){
        this.OnlineServiceL = OnlineServiceL;
    }

    private void initContent(final ViewHolder viewHolder, int position) {
        QryDiscoveryResp.Response_Body.Discovery trendsBean = discovery.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever content it
        // had.
        if (trendsBean == null) return;

        mImgPoster = viewHolder.itemView.findViewById(R.id.img_poster);
        mTvTitle = viewHolder.itemView.findViewById(R.id.tv_title);
        mTvStartMonth = viewHolder.itemView.findViewById(R.id.tv_start_month);
        mTvStartDay = viewHolder.itemView.findViewById(R.id.tv_start_day);
        mTvEndMonth = viewHolder.itemView.findViewById(R.id.tv_end_month);
        mTvEndDay = viewHolder.itemView.findViewById(R.id.tv_end_day);

        // An empty title is explicitly blanked so a recycled row does not keep the previous
        // entry's text.
        if(StringUtil.isNotEmpty(trendsBean.getTitle()))
            mTvTitle.setText(trendsBean.getTitle());
        else
            mTvTitle.setText("");
        // Month and day are cut by fixed offsets. For text shaped "yyyy-MM-dd ...", characters 5–6
        // give MM and 8–9 give dd. The string therefore needs at least 10 characters.
        if(StringUtil.isNotEmpty(trendsBean.getPubstarttime())){
            mTvStartMonth.setText(trendsBean.getPubstarttime().substring(5,7));
            mTvStartDay.setText(trendsBean.getPubstarttime().substring(8,10));
        } else {
            mTvStartMonth.setText("");
            mTvStartDay.setText("");
        }
        if(StringUtil.isNotEmpty(trendsBean.getPubendtime())){
            mTvEndMonth.setText(trendsBean.getPubendtime().substring(5,7));
            mTvEndDay.setText(trendsBean.getPubendtime().substring(8,10));
        } else {
            mTvEndMonth.setText("");
            mTvEndDay.setText("");
        }
        // Glide loads the cover asynchronously into this row's poster image.
        Glide.with(mItemView.getContext())
                 .load(trendsBean.getCover())
                 .into(mImgPoster);

        // Listeners are attached only if one was set before this bind. Rows bound earlier get none
        // until they are rebound.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SuppressLint("LongLogTag")
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the current layout rather
                    // than the position captured when the row was bound.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(viewHolder.itemView, position);
                    // Returning true consumes the long press, so the click listener does not
                    // fire when the finger lifts.
                    return true;
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the row view and its layout position for both tap and long press.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * A bare holder: child views are looked up with findViewById on every bind instead of being
     * cached here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

    }

}
