/*
 * Drives a teacher-reward screen whose list shows either reward records or, when there are none, a
 * single header row holding the reward form. The header shows the poster, name and title passed
 * through the setters. It also holds a three-column grid of gift choices from MyRewardItemAdapter,
 * whose selection rewrites the message hint, and close and reward buttons wired to the supplied
 * listeners. After binding, getRewardContent and getCheckedItemType read back the typed message
 * and the selected gift's type. Setters only store values, so they must be called before the
 * header is bound or be followed by a refresh.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.student.R;
import com.elterel.student.meta.resp.QryRewardItemsResp;
import com.elterel.student.meta.resp.TeacherRewardsResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class TeacherRewardAdapter extends RecyclerView.Adapter<TeacherRewardAdapter.ViewHolder> {
    private Context context;
    private List<TeacherRewardsResp.Response_Body.Item> list;
    private MyRewardItemAdapter myRewarditemAdapter;
    /**
     * Holds the last inflated row view; it is only used inside onCreateViewHolder.
     */
    private View v;
    private View.OnClickListener onClickCloseListener;
    private View.OnClickListener onClickRewardListener;
    /**
     * Message field of the most recently bound header, read by getRewardContent; it stays null
     * until a header is bound.
     */
    private TextView tvContent;
    private String title;
    private String imgUrl;
    private String name;

    /**
     * Header views found during the last header bind; content rows use their own local lookups
     * instead.
     */
    private TextView tvName;
    private TextView tvTitle;
    private HeadView hvPoster;

    public Context getContext() {
        return context;
    }

    public List<TeacherRewardsResp.Response_Body.Item> getList() {
        return list;
    }

    public void setList(List<TeacherRewardsResp.Response_Body.Item> list) {
        this.list = list;
    }

    /**
     * Appends to the current list, which must be non-null and modifiable; the RecyclerView is not
     * notified, so the caller has to refresh it.
     */
    public void addAll(List<TeacherRewardsResp.Response_Body.Item> list) {

        this.list.addAll(list);
    }

    public MyRewardItemAdapter getMyRewarditemAdapter() {
        return myRewarditemAdapter;
    }

    public void setMyRewarditemAdapter(MyRewardItemAdapter myRewarditemAdapter) {
        this.myRewarditemAdapter = myRewarditemAdapter;
    }

    public TeacherRewardsResp.Response_Body.Item getItem(int position) {
        // Returns null for a missing or empty list instead of throwing, which getItemViewType
        // relies on to pick the header.
        if (getList() == null || getList().size() == 0)
            return null;
        else
            return getList().get(position);
    }

    public View.OnClickListener getOnClickCloseListener() {
        return onClickCloseListener;
    }

    public void setOnClickCloseListener(View.OnClickListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    public View.OnClickListener getOnClickRewardListener() {
        return onClickRewardListener;
    }

    public void setOnClickRewardListener(View.OnClickListener onClickRewardListener) {
        this.onClickRewardListener = onClickRewardListener;
    }

    public TeacherRewardAdapter(Context context, List<TeacherRewardsResp.Response_Body.Item> list) {
        this.list = list;
        this.context = context;
    }

    //type为0显示头部，否则显示列表项
    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the header only when getItem returns null there. For a null or empty
        // list getItemCount is 1 and getItem is null, so that single row is the header.
        return (getItem(position) == null && position == 0) ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reward_item_top, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teacher_reward_item, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        View vItemView = holder.itemView;
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvContent = (TextView) vItemView.findViewById(R.id.et_content);
            if (myRewarditemAdapter != null) {
                // The first hint names the gift at index 0, so myRewarditemAdapter needs at least
                // one item when it is set.
                tvContent.setHint("您选择给教师赠送\"" + myRewarditemAdapter.getItem(0).getName() + "\"，说几句感谢的话吧，感谢教师做的更好哦～");
                myRewarditemAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The checked position is updated first, then the hint is rebuilt from it,
                        // so the hint names the gift just tapped.
                        myRewarditemAdapter.setCheckedPos(position);
                        tvContent.setHint("您选择给教师赠送\"" + myRewarditemAdapter.getItem(myRewarditemAdapter.getCheckedPos()).getName() + "\"，说几句感谢的话吧，感谢教师做的更好哦～");
                    }
                });
                RecyclerView recyclerView = (RecyclerView) vItemView.findViewById(R.id.recycler_view_actions);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(myRewarditemAdapter);
            }
            // The no-data image is shown when the list is null or empty and hidden otherwise.
            if (getList() == null || getList().size() == 0) {
                ImageView ivNoDataImgTip = (ImageView) vItemView.findViewById(R.id.no_data_img_tips);
                ivNoDataImgTip.setVisibility(View.VISIBLE);
            } else {
                vItemView.findViewById(R.id.no_data_img_tips).setVisibility(View.GONE);
            }
            hvPoster = (HeadView) vItemView.findViewById(R.id.iv_poster);

            tvName = (TextView) vItemView.findViewById(R.id.tv_name);

            tvTitle = (TextView) vItemView.findViewById(R.id.tv_title);

            tvTitle.setText(title);
            tvName.setText(name);
            hvPoster.setHeadImage(getContext(), imgUrl, 2, R.drawable.icon_default_doctor);
            // Listeners are attached only if they were set before this bind.
            if (onClickCloseListener != null)
                vItemView.findViewById(R.id.btn_close).setOnClickListener(onClickCloseListener);
            if (onClickRewardListener != null)
                vItemView.findViewById(R.id.btn_reward).setOnClickListener(onClickRewardListener);
        } else {
            HeadView hvAvatar = (HeadView) vItemView.findViewById(R.id.hv_avatar);
            TextView tvName = (TextView) vItemView.findViewById(R.id.tv_name);
            TextView tvRewardDesc = (TextView) vItemView.findViewById(R.id.tv_reward_desc);
            TextView tvRewardTime = (TextView) vItemView.findViewById(R.id.tv_reward_time);
            // Content rows read the list directly at position, so they need a non-empty list.
            TeacherRewardsResp.Response_Body.Item item = getList().get(position);
            hvAvatar.setHeadImage(getContext(), item.getHeadurl(), 2, R.drawable.icon_default_baby);
            tvName.setText(item.getNickname());
            tvRewardDesc.setText("送出了'" + item.getDesc() + "'");
            tvRewardTime.setText(item.getTime());
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row so the header and its no-data tip can appear;
        // e.g. an empty list gives 1 and a list of 5 gives 5.
        return (getList() == null || getList().size() == 0) ? 1 : getList().size();
    }

    public String getCheckedItemType() {
        // Requires myRewarditemAdapter to be set; returns the type of the gift checked last.
        return myRewarditemAdapter.getItem(myRewarditemAdapter.getCheckedPos()).getType();
    }

    public String getRewardContent() {
        // Returns an empty string when no header has been bound yet.
        return tvContent != null ? tvContent.getText().toString() : "";
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View vItemView) {
            super(vItemView);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as imgUrl and shown in the poster HeadView, with icon_default_doctor as the fallback.
     */
    public void setHeadUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
