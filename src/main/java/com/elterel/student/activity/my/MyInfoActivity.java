/*
 * Shows the profile layout and immediately requests the current user's details with action "1".
 * Its callback only forwards constructor arguments, so the response gets just the default
 * ApiCallback handling.
 */
package com.elterel.student.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elterel.base.net.response.ResponseCallback;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageUserResp;

/**
 * 我的资料主界面
 */
public class MyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        doManageUserReq();
    }

    //加载用户信息
    private void doManageUserReq(){
        ManageUser request = new ManageUser();
        request.setAction("1");
        request.setConsulterid(AppSession.getUserid());
        doRequest(request, new ManageUserCallback(this));
    }
    /*** 查询回调处理 ***/
    private class ManageUserCallback extends ApiCallback<ManageUserResp> {

        /**
         * Each constructor passes its arguments straight to ApiCallback and adds no behavior of
         * its own.
         */
        public ManageUserCallback(Context context) {
            super(context);
        }
        public ManageUserCallback(Activity activity,String msg) {
            super(activity, msg);
        }

        public ManageUserCallback(Context context, ResponseCallback callback) {
            super(context, callback);
        }
    }

}
