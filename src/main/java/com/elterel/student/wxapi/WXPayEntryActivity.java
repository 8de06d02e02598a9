package com.elterel.student.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elterel.student.Config;
import com.elterel.student.event.RefreshWXPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 * The WeChat app starts <package>.wxapi.WXPayEntryActivity with the pay result. It is passed on as
 * a RefreshWXPayEvent (0 success, 1 cancel, 2 failure) to the screen that started the payment
 * (AdvisoryDoctorActivity, MyBeansFragment), and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Config.getWechatAppid());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success and -2 is a cancel by the user; every other code is a failure.
        int type;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            type = RefreshWXPayEvent.TYPE_PAY_SUCCESS;
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            type = RefreshWXPayEvent.TYPE_PAY_CANCEL;
        } else {
            type = RefreshWXPayEvent.TYPE_PAY_FAILURE;
        }
        EventBus.getDefault().post(new RefreshWXPayEvent(type));
        finish();
    }
}
