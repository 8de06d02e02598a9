/*
 * Lists the user's children in the follow/fans row layout with that layout's edit icon hidden.
 * Each row shows an avatar, the name with a gender icon on its right, and a line joining gender,
 * grade and semester names from dictionary lookups. A sex of "0" marks the parent entry, which
 * falls back to the session nickname and avatar when its own fields are empty. The row count is
 * read straight from the list.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class MyChildrenAdapterNew extends BaseAdapter<ManageChildResp.Response_Body.Child> {

    private Context context;

    public MyChildrenAdapterNew(Context context,
                                List<ManageChildResp.Response_Body.Child> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_follow_or_fans_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        View view = holder.itemView;
        //头像
        HeadView head = holder.get(view, R.id.person_img);
        //昵称
        TextView mName = holder.get(view, R.id.text_name);
        //性别年级
        TextView mInfo = holder.get(view, R.id.text_location);
        ImageView iv = holder.get(view,R.id.iv_edit);
        // The shared layout carries an edit icon; it is hidden on every bind, so no row in this
        // list shows it.
        iv.setVisibility(View.GONE);
        ManageChildResp.Response_Body.Child child = getList().get(position);

        LogUtil.w("IIIIIIIIII", "childere");

        // Clearing the drawables first keeps a recycled row from showing the previous entry's
        // gender icon when the new one has none.
        mName.setCompoundDrawables(null, null, null, null);

        mName.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.VISIBLE);

        head.setHeadImage(getContext(), child.getHeadurl(),
                2, R.drawable.icon_default_baby);
        mName.setText(child.getChildname());

        // Joined as gender, two spaces, then grade and semester with no gap, so dictionary names
        // G, R and S give "G  RS".
        mInfo.setText(DictitemDataUtil.getDictitem().getItemname("GENDER",
                child.getChildsex())
                + "  "
                + DictitemDataUtil.getDictitem().getItemname("GRADE",
                child.getGrade())
                + DictitemDataUtil.getDictitem().getItemname("SEMESTER",
                child.getSemester()));

        Drawable icon = null;
        // Sex "1" picks the boy icon and "2" the girl icon; any other value, "0" included, leaves
        // the name without an icon.
        if ("1".equals(child.getChildsex())) {
            // 是男孩
            icon = getContext().getResources().getDrawable(R.drawable.ic_boy);

        } else if ("2".equals(child.getChildsex())) {
            // 是女孩
            icon = getContext().getResources().getDrawable(R.drawable.ic_gril);
        }

        /** 这一步必须要做,否则不会显示. **/
        if (icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            mName.setCompoundDrawables(null, null, icon, null);// 画在右边

            mName.setCompoundDrawablePadding(8); // 设置图片和text之间的间距
        }

        // 家长
        if ("0".equals(child.getChildsex())) {// 那么显示自己的
            // The parent entry overwrites the name and avatar bound above, using the session's
            // nickname and avatar when its own are empty.
            mName.setText(StringUtil.isEmpty(child.getChildname()) ? AppSession.getNickname() : child.getChildname());
            head.setHeadImage(context,
                    StringUtil.isEmpty(child.getHeadurl()) ? AppSession.getHeadurl() : child.getHeadurl(),
                    2, R.drawable.icon_default_baby);
        }

    }

    @Override
    public int getItemCount() {
        // One row per child in the base adapter's list, with no header or footer rows added.
        return getList().size();
    }
}
