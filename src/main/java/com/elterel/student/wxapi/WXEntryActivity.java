/*
 * Receives WeChat SDK callbacks and hands requests and responses to the superclass first. For pay
 * responses, it only logs success, failure or cancellation by error code.
 */
package com.elterel.student.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 通知各大内部SDK 支付结果的回调 Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Superclass handling runs before the pay check, so non-pay responses are still processed.
        super.onResp(baseResp);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Pay error codes other than these three are not logged.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Log.i("jc", "支付失败");
            }
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.i("jc", "支付完成");
            }
            if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.i("jc", "取消支付");
            }
        }
    }
}
