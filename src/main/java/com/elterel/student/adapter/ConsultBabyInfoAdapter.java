/*
 * Lists a user's children as selectable rows for a consultation, each showing name, info text,
 * avatar and a sex icon next to a radio button. Binding checks the radio button only on the last
 * row. A first row with an empty name and sex "0" is shown with the signed-in user's nickname and
 * avatar instead. Row taps are reported with their adapter position through
 * OnRecyclerViewItemClickListener, and the adapter itself does not move the check.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;

public class ConsultBabyInfoAdapter extends RecyclerView.Adapter<ConsultBabyInfoAdapter.ViewHoler> {
    private Context mContext;
    /**
     * The list passed to the constructor, kept by reference, so changes the caller makes to it
     * show up after a notify.
     */
    private ArrayList<ManageChildResp.Response_Body.Child> mDataList;
    private Activity mActivity;
    RadioButton lastChoose = null;
    int lastPos = 0;

    /**
     * 监听回调
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public ConsultBabyInfoAdapter(Activity activity, ArrayList<ManageChildResp.Response_Body.Child> arrayList) {
        this.mActivity = activity;
        this.mDataList = arrayList;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_baby_list, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holer, int position) {
        holer.mTvNickName.setText(mDataList.get(position).getChildname());
        holer.mTvBirthday.setText(mDataList.get(position).getChildinfo());
        //显示孩子的头像
        holer.mIvBabyHead.setHeadImage(mActivity, mDataList.get(position).getHeadurl(), 2, R.drawable.icon_default_baby);
        //根据性别显示男孩或女孩图标
        if (mDataList.get(position).getChildsex().equals("1")) {
            holer.mIvBabySex.setImageResource(R.drawable.icon_select_consult_baby_boy);
        } else if (mDataList.get(position).getChildsex().equals("2")) {
            holer.mIvBabySex.setImageResource(R.drawable.icon_select_consult_baby_girl);
        } else {
            holer.mIvBabySex.setImageDrawable(null);
        }
        //默认勾选最后一项
        holer.mRbIsSelected.setChecked(position == getItemCount() - 1);

        //如果第一项没有名字且性别为0，就显示用户的昵称和头像
        if (position == 0 && StringUtil.isEmpty(mDataList.get(0).getChildname()) && "0".equals(mDataList.get(0).getChildsex())) {
            // Runs after the generic binding, so its avatar and name replace the ones just set; a
            // non-empty head URL on the child still wins over the session avatar.
            holer.mIvBabyHead.setHeadImage(mActivity,
                    StringUtil.isEmpty(mDataList.get(0).getHeadurl()) ? AppSession.getHeadurl() : mDataList.get(0).getHeadurl(),
                    2, R.drawable.icon_default_baby);
            holer.mTvNickName.setText(AppSession.getNickname());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void clear() {
        // Also empties the caller's list, since it is shared; this method does not notify the
        // RecyclerView itself.
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public class ViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        HeadView mIvBabyHead;
        TextView mTvNickName, mTvBirthday;
        ImageView mIvBabySex;
        RadioButton mRbIsSelected;

        public ViewHoler(View itemView) {
            super(itemView);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            mTvBirthday = (TextView) itemView.findViewById(R.id.tv_birthday);
            mIvBabySex = (ImageView) itemView.findViewById(R.id.iv_baby_sex);
            mIvBabyHead = (HeadView) itemView.findViewById(R.id.iv_baby_head);
            mRbIsSelected = (RadioButton) itemView.findViewById(R.id.rb_is_selected);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //如果监听不为空，position有效，则执行监听回调
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition is NO_POSITION while the row is being removed or before a
                // pending layout update, so such taps are dropped.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    //为Item设置监听器
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Implemented by the host to receive the tapped view and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int pos);
    }
}
