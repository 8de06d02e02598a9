/*
 * Shows tool entries, each with a title and a Glide-loaded cover, sized so four fit across the
 * screen. The constructor computes one shared layout size. It also installs a click listener that
 * sends a tapped entry either to a native screen chosen by its local flag or to a web page built
 * from its service URL and title. The badge state set through showMsgTip is read only during
 * binding.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.CommonUtils;
import com.elterel.base.util.DensityUtil;
import com.elterel.student.R;
import com.elterel.student.activity.RaiseCourseActivity;
import com.elterel.student.activity.mum.MedicalManageActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.activity.my.MyActionsActivity;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.resp.QryToolsResp.Response_Body.ToolsBean;
import com.elterel.student.util.IntentUtil;

import java.util.List;

public class ToolsAdapter extends BaseAdapter<ToolsBean> {

  private int                  itemX;
  private LinearLayout.LayoutParams params;

  private boolean showMsgTip = false;

  public ToolsAdapter(Context context, List<ToolsBean> list) {
    super(context, list);

    // Each item gets a quarter of the screen width less 16dp, which the 8dp margins add back. For
    // example, on a 1080px screen where 16dp is 48px and 8dp is 24px, the width is 270 - 48 =
    // 222px and each item spans 222 + 24 + 24 = 270px, four per row.
    itemX = CommonUtils.getDisplayMetrics().widthPixels / 4 - DensityUtil.dip2px(context, 16);
    params = new LinearLayout.LayoutParams(itemX, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.leftMargin = DensityUtil.dip2px(context, 8);
    params.rightMargin = params.leftMargin;

    setItemClickLister(new OnRecyclerItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Tool type "1" opens a native screen chosen by localflag. Flags 2, 3 and 4 first pass
        // PermissionManager.isNotNeedLogin with their own action code, flags 1 and 5 open
        // directly, and any other flag does nothing. The (Activity) casts require an Activity
        // context.
        if ("1".equals(getList().get(position).getTooltype())) {
          String localflag = getList().get(position).getLocalflag();
          if ("1".equals(localflag)) {
            IntentUtil.sendIntent(context, RaiseCourseActivity.class);
          } else if ("2".equals(localflag)) {
            if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_MY_ACTIONS, "")) {
              IntentUtil.sendIntent(context, MyActionsActivity.class);
            }
          } else if ("3".equals(localflag)) {
            if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_VACCINE_MANAGE, "")) {
                IntentUtil.sendIntent(context, VaccineManageActivity.class);
            }
          } else if ("4".equals(localflag)) {
              if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_PHYSICAL_REPORT, "")) {
                  IntentUtil.sendIntent(context, PhysicalReportActivity.class);
            }
          } else if("5".equals(localflag)){
              IntentUtil.sendIntent(context,MedicalManageActivity.class);
          }
        } else {
            // Any other tool type opens the entry's service URL as a web page titled with its
            // title.
            Log.e("测试工具0","type");
          IntentUtil.sendWebIntent(getContext(), getList().get(position).getServiceurl(), getList()
              .get(position)
              .getTitle());
        }
      }
    });
  }

  @Override
  public int getItemViewId() {
    return R.layout.item_tools;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    View view = holder.itemView;
    // All items share this one LayoutParams instance, so the constructor's width applies to every
    // item.
    view.setLayoutParams(params);
    TextView itemTvHomeTools = holder.get(view, R.id.tv_title);
    ImageView ivIcon = holder.get(view, R.id.iv_cover);
    ImageView ivMsgTag = holder.get(view, R.id.iv_msg_tag);
    itemTvHomeTools.setText(getList().get(position).getTitle());
    Glide.with(getContext()).load(getList().get(position).getCoverurl()).into(ivIcon);

    // The badge shows only at index 1 and is hidden everywhere else, so a recycled view does not
    // keep it.
    if (showMsgTip && (1 == position)) {
      ivMsgTag.setVisibility(View.VISIBLE);
    } else {
      ivMsgTag.setVisibility(View.GONE);
    }
  }

  public void showMsgTip(boolean isShow) {
    showMsgTip = isShow;
  }

}
