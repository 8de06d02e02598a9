/*
 * Adapts tool entries into RecyclerView rows, each with a title and a Glide-loaded cover. Binding
 * stores the row position in the item view's tag. The single click listener set at creation reads
 * that tag back and tells the registered listener which row was tapped. The badge state set
 * through showMsgTip takes effect only when a row is next bound.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.adapter.BaseAdapter;
import com.elterel.student.R;
import com.elterel.student.meta.resp.QryToolsResp;

import java.util.List;

public class ToolsAdapterNew extends RecyclerView.Adapter<ToolsAdapterNew.ViewHoler> implements View.OnClickListener {


  private Context mContext ;
  private List<QryToolsResp.Response_Body.ToolsBean> mDataList ;

    private int                  itemX;
    private BaseAdapter.OnRecyclerItemClickListener mOnItemClickListener ;
    private LinearLayout.LayoutParams params;

    private boolean showMsgTip = false;

  public ToolsAdapterNew(Context context, List<QryToolsResp.Response_Body.ToolsBean> list){

    mContext = context ;
    mDataList = list ;

  }

  @Override
  public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = View.inflate(mContext, R.layout.item_tools,null);
    // The adapter itself handles clicks for every created row, so all taps go through onClick.
    view.setOnClickListener(this);
    return new ViewHoler(view);
  }

  @Override
  public void onBindViewHolder(ViewHoler holer, int position) {
    holer.mTvHomeTools.setText(mDataList.get(position).getTitle());
    Glide.with(mContext).load(mDataList.get(position).getCoverurl()).into(holer.mIvHomeTools);

    // The badge shows only on the first row and is hidden on all others, so a recycled holder does
    // not keep it.
    if (showMsgTip && (0 == position)) {
      holer.mIvHomeToolsMsg.setVisibility(View.VISIBLE);
    } else {
      holer.mIvHomeToolsMsg.setVisibility(View.GONE);
    }

    // The tag is rewritten on every bind, so a recycled view reports its current row rather than
    // the row it was created for.
    holer.itemView.setTag(position);

  }

  @Override
  public int getItemCount() {
    return mDataList.size();
  }

  @Override
  public void onClick(View view) {
    // Clicks that arrive before a listener is registered are dropped.
    if (mOnItemClickListener != null) {
      //注意这里使用getTag方法获取position
      mOnItemClickListener.onItemClick(view,(int)view.getTag());
    }
  }

  public class ViewHoler extends RecyclerView.ViewHolder {

    ImageView mIvHomeTools,mIvHomeToolsMsg;
    TextView mTvHomeTools ;
    public ViewHoler(View view) {
      super(view);
      mIvHomeTools = (ImageView) view.findViewById(R.id.iv_cover);
      mIvHomeToolsMsg = (ImageView) view.findViewById(R.id.iv_msg_tag);
      mTvHomeTools = (TextView) view.findViewById(R.id.tv_title);
    }
  }

  /**
   * Takes the listener type from com.elterel.base.adapter.BaseAdapter.
   */
  public void setItemClickLister(BaseAdapter.OnRecyclerItemClickListener onItemClickListener){

    this.mOnItemClickListener = onItemClickListener ;

  }

  public static interface OnRecyclerItemClickListener{
    void onItemClick(View view , int position);
  }

  public void showMsgTip(boolean isShow) {
        showMsgTip = isShow;
    }
}
