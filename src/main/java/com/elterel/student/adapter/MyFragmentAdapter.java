/*
 * Binds the entries of a grid or menu: each row takes its label from MyFragment.names at the same
 * position and its top icon from the map at that position, keyed by that label. The two tip flags
 * are only stored by their setters.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.fragment.main.MyFragment;

import java.util.List;
import java.util.Map;

public class MyFragmentAdapter extends BaseAdapter<Map<String, Integer>> {
    private boolean isMerchantMsgTip = false;
    private boolean isDoctorMsgTip = false;

    public MyFragmentAdapter(Context context, List<Map<String, Integer>> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;

        TextView textView = holder.get(convertView, R.id.frag_my_item_text);
        holder.get(convertView, R.id.iv_msg_tag);

        // The data list and MyFragment.names have to line up by index, and the data list can't be
        // longer than names.
        textView.setText(MyFragment.names[position]);

        // The map for each position must have an entry under that position's name; a missing key
        // unboxes null into the resource id.
        Drawable drawable = getContext().getResources().getDrawable(getList().get(position).get(MyFragment.names[position]));
        if (drawable != null){
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            LogUtil.w("IIIII", "setbonds");
        }
        textView.setCompoundDrawables(null,drawable,null,null);
    }

    public void showMerchantMsgTip(boolean isMerchantMsgTip) {
        this.isMerchantMsgTip = isMerchantMsgTip;
    }

    public void showDoctorsgTip(boolean isDoctorMsgTip) {
        this.isDoctorMsgTip = isDoctorMsgTip;
    }

    @Override
    public int getItemViewId() {
        return R.layout.myfrag_list_item;
    }
}
