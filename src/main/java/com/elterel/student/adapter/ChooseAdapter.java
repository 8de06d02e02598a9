/*
 * Shows dictionary items as a single-choice list, one item name per row. A check mark appears on
 * the row whose name matches the stored value, and every row except the last has a divider below
 * it.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;

import java.util.ArrayList;

public class ChooseAdapter extends BaseAdapter<Dictitem> {

    //记录选中的条目，与条目名称比较
    private String  checkedcode= "";

    public ChooseAdapter(Context context) {
        super(context, new ArrayList<Dictitem>());
    }


    public String getCheckedcode() {
        return checkedcode;
    }

    /**
     * Stores the name to mark but does not refresh the list; the caller must notify the adapter to
     * redraw the check mark.
     */
    public void setCheckedcode(String checkedcode) {
        this.checkedcode = checkedcode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View convertView = holder.itemView;
        TextView tvIndusname =  holder.get(convertView,R.id.tv_indusname);
        ImageView ivChecked =  holder.get(convertView,R.id.iv_checked);

        tvIndusname.setText(getItem(position).getItemname());
        // Hides the divider under the last row and shows it on the others, because a recycled row
        // may still have a hidden divider.
        if(position == getItemCount()-1){
          holder.get(convertView, R.id.view_line).setVisibility(View.GONE);
        }else{
          holder.get(convertView, R.id.view_line).setVisibility(View.VISIBLE);
        }
        // Compares by item name, not by code, using an exact, case-sensitive match.
        ivChecked.setVisibility(getItem(position).getItemname().equals(checkedcode) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewId() {
        return R.layout.setting_industrychoose_item;
    }


}
