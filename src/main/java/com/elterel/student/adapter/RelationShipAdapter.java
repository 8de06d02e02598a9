/*
 * Binds a list of users for the fans and following screens, showing avatar, name, address and a
 * follow button whose label and style come from each user's followstatus. Tapping the avatar opens
 * MumDetailActivity for that user. Tapping the button goes through showDialog to dofollowReq,
 * which sends a Follow request. On success its FollowCallBack either flips followstatus between
 * "0" and "1" and redraws the list, or removes the row when the status is empty, then stores an
 * empty string under the matching cache key.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Follow;
import com.elterel.student.meta.resp.QryFollowInfoResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

import retrofit2.Response;

/**
 * 我的粉丝、我的关注
 */
public class RelationShipAdapter extends BaseAdapter<QryFollowInfoResp.Response_Body.UserInfo> {

    /**
     * Kept as a field so the dialog's own button handlers can dismiss it; showDialog replaces it
     * each time it builds one.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Decides in showDialog whether a confirmation dialog comes before the request; it starts
     * false, so the request goes out at once.
     */
    private boolean isFollowActivity = false;

    public RelationShipAdapter(Context context, List<QryFollowInfoResp.Response_Body.UserInfo> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View vItemView = holder.itemView;
        HeadView ivHeadImg = holder.get(vItemView, R.id.person_img);
        TextView tvName = holder.get(vItemView, R.id.text_name);
        TextView tvLocation = holder.get(vItemView, R.id.text_location);
        final Button mBtnFollow = holder.get(vItemView, R.id.but_follow);

        final QryFollowInfoResp.Response_Body.UserInfo userInfo = getList().get(position);
        final ViewHolder holder1 = holder;

        ivHeadImg.setHeadImage(getContext(), userInfo.getHeadurl(), 2, R.drawable.icon_default_baby);
        tvName.setText(userInfo.getUsername());
        tvLocation.setText(userInfo.getAddress());
        ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                intent.putExtra("mumId", userInfo.getUserid());
                getContext().startActivity(intent);
            }
        });

        //关注/取消关注
        mBtnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's layout position at click time, not the bound position, so if
                // earlier rows were removed the request targets the row now shown.
                int positon = holder1.getLayoutPosition();
                LogUtil.w("IIIIIIIIII", "positon------>" + positon);
                // The action comes from the button's current label: a label equal to btn_followed
                // sends "2", anything else sends "1"; e.g. a row with followstatus "0" shows
                // btn_not_follow and so sends "1".
                if (getContext().getResources().getString(R.string.btn_followed).equals(mBtnFollow.getText())) {
                    showDialog(positon, "2");
                } else {
                    showDialog(positon, "1");
                }
            }
        });
        // An empty followstatus is drawn as followed in the grey style; "0" is drawn as not
        // followed, and any other value as followed.
        if (StringUtil.isEmpty(userInfo.getFollowstatus())) {
            mBtnFollow.setText(R.string.btn_followed);
            mBtnFollow.setTextAppearance(getContext(), R.style.ActionButtonWithLine_Gray);
            mBtnFollow.setBackgroundResource(R.drawable.bg_action_button_grey);
        } else {
            if ("0".equals(userInfo.getFollowstatus())) {
                mBtnFollow.setText(R.string.btn_not_follow);
                mBtnFollow.setTextAppearance(getContext(), R.style.ActionButtonWithLine);
                mBtnFollow.setBackgroundResource(R.drawable.bg_action_button);
            } else {
                mBtnFollow.setTextAppearance(getContext(), R.style.ActionButtonWithLine_Gray);
                mBtnFollow.setBackgroundResource(R.drawable.bg_action_button_grey);
                mBtnFollow.setText(R.string.btn_followed);
            }
        }


    }


    private void showDialog(final int position, final String action) {
        if (isFollowActivity) {
            mMaterialDialog = new MaterialDialog(getContext())
                    .setTitle("确认取消")
                    .setMessage("确认取消关注对方？")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user is read from the list when confirm is pressed, so it
                            // reflects the list at that moment rather than when the dialog opened.
                            QryFollowInfoResp.Response_Body.UserInfo userInfo = getList().get(position);
                            LogUtil.w("IIIIIII", "log ----pos--" + position);
                            mMaterialDialog.dismiss();
                            dofollowReq(position, action, userInfo.getUserid(), userInfo.getMantype());
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
            mMaterialDialog.show();
        } else {
            QryFollowInfoResp.Response_Body.UserInfo userInfo = getList().get(position);
            LogUtil.w("IIIIIII", "log ----pos--" + position);
            dofollowReq(position, action, userInfo.getUserid(), userInfo.getMantype());
        }

    }

    /**
     * Combines the session's own user id with the target's id and mantype, and hands the request
     * to doRequest with a callback bound to position.
     */
    private void dofollowReq(int position, String action, String folluserid, String mantype) {
        Follow req = new Follow();
        req.setAction(action);
        req.setFolluserid(folluserid);
        req.setUserid(AppSession.getUserid());
        req.setMantype(mantype);
        doRequest(req, new FollowCallBack(getContext(), position));
    }

    @Override
    public int getItemViewId() {
        return R.layout.my_follow_or_fans_item;
    }

    //关注/取消关注结果
    class FollowCallBack extends ApiCallback {
        private int position;
        private QryFollowInfoResp.Response_Body.UserInfo userInfo;

        public FollowCallBack(Context context, int positon) {
            super(context);
            this.position = positon;
            // The item is captured at construction so the success handler can look it up again
            // with indexOf, even if rows moved while the request was in flight.
            this.userInfo = getList().get(positon);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // Only a reqReturnInfo of 0, read after the super call, changes the list; any other
            // value leaves it as is.
            if (reqReturnInfo == 0) {
                int position = getList().indexOf(userInfo);
                // A negative index means the item is no longer in the list, so nothing is updated.
                if (position < 0) {
                    return;
                }
                String followstatus = getList().get(position).getFollowstatus();
                // A non-empty status toggles in place, e.g. "0" becomes "1", and the full redraw
                // makes the button text and style follow.
                if (StringUtil.isNotEmpty(followstatus)) {
                    if ("0".equals(followstatus)) {
                        getList().get(position).setFollowstatus("1");
                    } else {
                        getList().get(position).setFollowstatus("0");
                    }
                    notifyDataSetChanged();
                    ACache.get().put("my_fans", "");
                } else {
                    // An empty status removes the row, so a successful change on that list takes
                    // the user out of it.
                    getList().remove(position);
                    notifyItemRemoved(position);
                    ACache.get().put("my_follow", "");
                }
            }
        }

        @Override
        public void onResponseFailure(String code, String message) {
            super.onResponseFailure(code, message);
        }
    }


}
