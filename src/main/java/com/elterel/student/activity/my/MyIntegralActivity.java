/*
 * Shows the signed-in user's score on a card screen. onCreate inflates the layout and binds the
 * card, score field and description line. Each onStart then sends a ManageUser request with action
 * "1" and the session user id, so the data is fetched again whenever the screen returns to the
 * foreground. On success the inner callback fills the card with nickname and head image and writes
 * the score into both the field and the description.
 */
package com.elterel.student.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * 名称: /设置/个人资料/我的积分
 * 描述: MyIntegralActivity
 */
public class MyIntegralActivity extends BaseActivity {

    private InfoCardView mInfoCardView;
    private FormEditView pointFev;      // 积分信息
    /**
     * Description line, which the success callback makes visible before filling it.
     */
    private TextView descTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_myintegral_layout);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mInfoCardView = new InfoCardView(findViewById(R.id.fl_info_card));
        pointFev = (FormEditView) findViewById(R.id.set_myPoint);
        descTv = (TextView) findViewById(R.id.set_my_desc);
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
        // The callback is an inner class, so it writes straight into this activity's views once
        // the response arrives.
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

            // Relies on initView having run in onCreate, which always comes before the onStart
            // that sends the request.
            mInfoCardView.setName(body.getResponsebody().getNickname());
            mInfoCardView.setHead(MyIntegralActivity.this, body.getResponsebody().getHeadurl());
            // 积分
            pointFev.setText(body.getResponsebody().getScore() + "分");
            descTv.setVisibility(View.VISIBLE);
            // For a score of 120 this reads "您目前的积分是120分，继续加油哦！".
            descTv.setText("您目前的积分是" + body.getResponsebody().getScore() + "分，继续加油哦！");
        }
    }
}
