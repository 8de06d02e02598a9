/*
 * Shows the signed-in user's level on a card screen. onCreate binds the card and the level field,
 * and each onStart sends a ManageUser request with action "1" and the session user id, so the data
 * reloads every time the screen comes to the front. On success the inner callback sets the
 * nickname and head image, then writes the level into the field with an "LV." prefix.
 */
package com.elterel.student.activity.my;

import android.content.Context;
import android.os.Bundle;

import com.elterel.base.util.StringUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.widget.InfoCardView;

import retrofit2.Response;

/**
 * 名称: /设置/个人资料/学岁等级
 * 描述: MyLevelActivity
 */
public class MyLevelActivity extends BaseActivity {

    private InfoCardView mInfoCardView;
    /**
     * Filled only by the success callback below.
     */
    private FormEditView levelFev;      // 学岁等级信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mylevel_layout);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mInfoCardView = new InfoCardView(findViewById(R.id.fl_info_card));
        levelFev = (FormEditView) findViewById(R.id.set_mylevel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        doQryUserInfoReq();
    }

    /**
     * @Description: 获取用户信息
     */
    private void doQryUserInfoReq(){
        ManageUser mManageUser = new ManageUser();
        mManageUser.setAction("1");
        mManageUser.setConsulterid(AppSession.getUserid());
        // The callback holds this activity as its context and uses the outer views directly.
        doRequest(mManageUser, new ManageUserCallback(this));

    }

    /**
     * @Description: 获取用户信息
     */
    private class ManageUserCallback extends ApiCallback<ManageUserResp> {

        public ManageUserCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageUserResp> response) {
            super.onResponseSuccess(response);
            ManageUserResp body = response.body();

            // The level text is "LV." followed by StringUtil.getInteger of the response level; if
            // that returns 3 the field reads "LV.3".
            mInfoCardView.setName(body.getResponsebody().getNickname());
            mInfoCardView.setHead(MyLevelActivity.this, body.getResponsebody().getHeadurl());
            // 学岁等级
            levelFev.setText("LV." + StringUtil.getInteger(body.getResponsebody().getLevel()));
        }
    }
}
