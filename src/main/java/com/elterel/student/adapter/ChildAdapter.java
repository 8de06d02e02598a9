/*
 * Fills one card per child profile from the inherited list. Each card is sized from the screen
 * width and styled by the child's sex. The card at the index given to setItemSelected is marked
 * selected, and every bind recomputes the card layout before applying it.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.CommonUtils;
import com.elterel.base.util.DensityUtil;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class ChildAdapter extends BaseAdapter<ManageChildResp.Response_Body.Child> {
    private int itemX;
    /**
     * Starts at 0, so the first card shows as selected until setItemSelected is called.
     */
    private int selected;
    private LinearLayout.LayoutParams params;

    public ChildAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Each card is half the screen width less 32dp. For example, on a 1080px screen where 32dp
     * converts to 96px, the card is 540 - 96 = 444px wide. A single child is centred with side
     * margins of (1080 - 444) / 2 = 318px. With more children both sides get 16dp, and the top and
     * bottom get 24dp.
     */
    private void calItemX() {
        if (getList() != null) {
            itemX = CommonUtils.getDisplayMetrics().widthPixels / 2 - DensityUtil.dip2px(getContext(), 32);
            params = new LinearLayout.LayoutParams(itemX,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (getList().size() == 1) {
                params.leftMargin = (CommonUtils.getDisplayMetrics().widthPixels - itemX) / 2;
            } else {
                params.leftMargin = DensityUtil.dip2px(getContext(), 16);
            }
            params.rightMargin = params.leftMargin;
            params.topMargin = DensityUtil.dip2px(getContext(), 24);
            params.bottomMargin = params.topMargin;
        }
    }

    /**
     * Redraws all cards so the old selection is cleared and the new one is marked.
     */
    public void setItemSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;
        // Recomputed on every bind so the margins follow the current list size, for example
        // switching to centred when only one child remains.
        calItemX();
        convertView.setLayoutParams(params);
        ManageChildResp.Response_Body.Child child = getList().get(position);
        convertView.setSelected(position == selected);
        HeadView headView = holder.get(convertView, R.id.hv_avatar);
        TextView name = holder.get(convertView, R.id.tv_nickname);
        TextView info = holder.get(convertView, R.id.tv_age);
        // Sex "2" gets the girl background and icon, and "1" gets the boy ones. Any other value
        // keeps the boy background but shows no icon.
        if ("2".equals(child.getChildsex())) {
            convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_child_girl));
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_gril), null);
        } else if ("1".equals(child.getChildsex())) {
            convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_child_boy));
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_boy), null);
        } else {
            convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_child_boy));
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        headView.setHeadImage(getContext(),child.getHeadurl(),2, R.drawable.icon_default_baby);

        name.setText(child.getChildname());
        info.setText(child.getChildinfo());
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_child;
    }
}
